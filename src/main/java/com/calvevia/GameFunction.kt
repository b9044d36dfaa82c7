/*
 * Lets game code forward role data to MessageManager for upload and open a forum page through
 * WebShowManager. Each call passes its arguments straight through, with no state held here.
 */
package com.calvevia

import android.app.Activity
import com.calvevia.sdk.config.Configurationer
import com.calvevia.sdk.constant.UrlHome
import com.calvevia.sdk.upload.common.MessageManager
import com.web.WebShowManager
import org.json.JSONObject

object GameFunction {
    /**
     * 渠道角色注册上传
     */
    fun channelRegister(json: JSONObject) {
        // The second argument 0 marks a registration upload. channelRealInformation sends the same
        // JSON with 1.
        MessageManager.getInstance().uploadRole(json, 0)
    }

    /**
     * 渠道角色实名上传
     */
    fun channelRealInformation(json: JSONObject) {
        MessageManager.getInstance().uploadRole(json, 1)
    }

    /**
     * 打开论坛
     */
    fun openForum(
        activity: Activity,
        game_name: String,
        role_id: String,
        role_name: String,
        server_name: String
    ) {
        // The app id and channel are read from the Configurationer singleton at call time, not
        // supplied by the caller.
        WebShowManager.getInstance()
            .openStoreActivities(
                activity,
                UrlHome.LOGIN_URL,
                Configurationer.getInstance().game_appid,
                game_name,
                Configurationer.getInstance().sdkchannel,
                role_id,
                role_name,
                server_name
            )
    }
}
