/*
 * Status and URL strings plus a nullable IcloudEnv reference, null by default.
 */
package mt.io.syncforicloud.json.webservices

import mt.io.syncforicloud.json.webservices.account.IcloudEnv

class Account {
    var iCloudEnv: IcloudEnv? = null
    var status = ""
    var url = ""
}
