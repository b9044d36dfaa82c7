/*
 * Endpoint addresses held as public, non-final static strings. They are set when the class loads,
 * and the last four embed the SDK channel read from Configurationer at that moment. So the channel
 * must be configured before UrlHome is first touched, and later changes to it do not reach these
 * strings. With channel "abc", LOGIN_URL is the login base followed by "abc/v2/user/login".
 */
package com.calvevia.sdk.constant;

import com.calvevia.sdk.config.Configurationer;

public class UrlHome {
		public static String REGISTER_URL = "https://track.logs.example/logstores/channel-user/track";
		public static String UPLOAD_URL = "https://track.logs.example/logstores/role-info/track";
		public static String REAL_INFORMATION_UEL = "https://track.logs.example/logstores/channel-user-card/track";

		public static String BUG_REPORT = "https://track.logs.example/logstores/exception/track";
		public static String ACTIVE_REPORT = "https://track.logs.example/logstores/activation/track";

		public static String POINT_REPORT = "http://track-test.logs.example/logstores/buried-point/track";
		public static String FORUM = "https://bbs.forum.example/v1/notice/gameRedPointStatus";


		public static String SAFE_URL = "https://filter.words.example/sensitive_word";

	   public static String  LOGIN_URL = UrlHomeBase.LOGIN_URL_BASE + Configurationer.getInstance().getSdkchannel() + "/v2/user/login";
	   public static String  CTEATE_ORDER_URL = UrlHomeBase.CTEATE_ORDER_URL_BASE + Configurationer.getInstance().getSdkchannel() + "/v2/game/create_order";
	   public static String UPLOAD_REAL_NAME = "https://accounts.platform.example/" + Configurationer.getInstance().getSdkchannel() + "/v2/other/realname";
	  public static String INIT_URL = "https://accounts.platform.example/" + Configurationer.getInstance().getSdkchannel() + "/v2/game/initSdk";

}
