package mt.io.syncforicloud.json.webservices

/**
 * Carries separate url and uploadUrl strings beside status and pcsRequired.
 */
class Photos {
    var pcsRequired = ""
    var status = ""
    var uploadUrl = ""
    var url = ""
}
