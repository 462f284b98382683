/*
 * Opens a chat screen for a profile alias: openChat asks the manager for the profile
 * asynchronously and starts the intent that buildChatIntent makes from it. The chat URL is the
 * profile JSON's "chat-url" if that is non-empty. Otherwise it is the profile's own URL, or, when
 * that is null, the profile URL prefix plus the encoded name.
 */
package org.fenberex.norririx.activities;

import app.profile.ProfileData;

import android.content.Intent;
import android.text.TextUtils;

import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.messages.MessageManager;
import org.fenberex.norririx.util.ITypedCallback;

public class ViewChatActivity extends NotificationActivity {
	public static void openChat(final CompanyProfileManager manager, String alias){
		manager.requestProfile(alias, new ITypedCallback<ProfileData>(){
			@Override
			public void onSucceed(ProfileData profile) {
				// A null profile is dropped silently, and no chat is started.
				if(profile != null) {
					Intent chatIntent = buildChatIntent(manager, profile);
					manager.startActivity(chatIntent);
				}
			}
		});
	}

	public static Intent buildChatIntent(CompanyProfileManager manager, ProfileData profile) {
		String title = profile.getName();
		String custom_url = profile.getJson().optString("chat-url");
		String url;
		if(!TextUtils.isEmpty(custom_url)){
			url = custom_url;
		}else{
			url = ViewProfileActivity.getProfileUrlPrefix(manager.application.getApplicationContext())+MessageManager.urlEncode(profile.getName());
			String genUrl = profile.getUrl();
			if(genUrl != null){
				url = genUrl;
			}
		}
		if(url.indexOf('#') == -1)
			url += "#/messages";
		
		Intent chatIntent = new Intent(manager.application, ViewChatActivity.class).putExtra("icon", profile.getIcon()).putExtra("title", title).putExtra("url", url);
		// CLEAR_TOP and NEW_TASK replace any flags; the title comes from the profile name and the
		// icon from the profile.
		chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		return chatIntent;
	}
}
