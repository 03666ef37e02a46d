/*
 * Builds and launches two outgoing intents for the app: share() offers a message of the bracketed
 * app name, a fixed tagline and a store link to any ACTION_SEND handler, while market() opens the
 * app's own store page. Both take the package name from the given Context and start their intent
 * with FLAG_ACTIVITY_NEW_TASK.
 */
package com.selnelix.game.dressup.schoolfashion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class Share {
    
    public static void share(Context ctx){
    	String message="가장 정확한 D-day 계산기" ;
        String messageeng="Best D-day Calculator";
        String msg;
             
        Locale systemLocale = ctx.getResources().getConfiguration().locale;
        // Any locale whose language code is "ko", whatever its country, gets the Korean tagline;
        // every other locale gets the English one.
        if(systemLocale.getLanguage().equals("ko"))
        {
        	msg = "[" +ctx.getString(R.string.app_name)+"]" +message+ 
        			"\nhttp://market.android.com/details?id="+ctx.getPackageName();
        }else{
        	msg = "[" +ctx.getString(R.string.app_name)+"]" +messageeng+ 
        			"\nhttp://market.android.com/details?id="+ctx.getPackageName();
        }
		
		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,ctx.getString(R.string.app_name));
		sendIntent.setType("text/html");										
		sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
		// Unlike market(), this call has no try block, so an ActivityNotFoundException raised here
		// reaches the caller.
		ctx.startActivity(sendIntent);
    }
    
    public static void market(Context ctx){
 		Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
 		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
 		// As in share(), so that a non-Activity Context can start it too.
 		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 		try {
 			ctx.startActivity(intent); 
 		} catch (ActivityNotFoundException e) { // no installed app handles market: links
 			e.printStackTrace();
 		}
 	}
    
}
