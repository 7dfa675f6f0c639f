// Stand-in for Facebook's app-invite content: the app link, set through its builder a.
package com.facebook.share.model;

public final class AppInviteContent {
	public final String appLinkUrl;

	public AppInviteContent(a builder, byte unused) {
		appLinkUrl = builder.a;
	}

	public static final class a {
		public String a;
	}
}
