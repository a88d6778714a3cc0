// Stand-in for the ipaynow pay plugin's result (com.ipaynow.plugin), which no registry serves.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {

    public String respCode, errorCode, respMsg;
}
