/*
 * Holds two mutable string fields, both empty by default, with no behaviour.
 */
package mt.io.syncforicloud.json.webservices.account

class IcloudEnv {
  var shortId: String = ""
  var vipSuffix: String = ""
}
