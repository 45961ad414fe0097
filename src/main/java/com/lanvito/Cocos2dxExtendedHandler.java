/*
 * Shows a yes/no AlertDialog on the handler's thread from a message that
 * Cocos2dxExtendedActivity.showYesNoDialog builds, carrying titles, button labels and click
 * listeners in a YesNoDialogMessage. Every message, including the dialog one, is then also passed
 * on to the base Cocos2dxHandler.
 */
package com.lanvito;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHandler;

public class Cocos2dxExtendedHandler  extends Cocos2dxHandler {
    public static final int HANDLER_SHOW_YESNO_DIALOG = 3;  
    
    /**
     * Holds the activity weakly, so a queued message does not keep it reachable after it is gone.
     */
    private WeakReference<Cocos2dxActivity> mActivity;

   	public Cocos2dxExtendedHandler(Cocos2dxActivity activity) {
   		super(activity);
   		mActivity = new WeakReference<Cocos2dxActivity>(activity);  
   	}
       
   	@Override  
       public void handleMessage(final Message msg) {  
           switch (msg.what) { 
       		case HANDLER_SHOW_YESNO_DIALOG:
       			this.showYesNoDialog(msg);  
       			break;
       		default: 
           }  
           // This runs after the switch for every message, so the base handler also sees
           // HANDLER_SHOW_YESNO_DIALOG messages.
           super.handleMessage(msg);
       }  
    
    private void showYesNoDialog(final Message msg) {
    	// msg.obj must be a YesNoDialogMessage, or the cast throws ClassCastException.
    	YesNoDialogMessage dialogMessage = (YesNoDialogMessage)msg.obj;
    	
    	 new AlertDialog.Builder(mActivity.get())   
         .setTitle(dialogMessage.title)  
         .setMessage(dialogMessage.message)  
         .setPositiveButton(dialogMessage.yesText, (DialogInterface.OnClickListener)dialogMessage.yes)  
         .setNegativeButton(dialogMessage.noText, (DialogInterface.OnClickListener)dialogMessage.no).create().show();  
    }
    
    /**
     * yes and no are typed Object, but showYesNoDialog casts them, so they must be
     * DialogInterface.OnClickListener or null.
     */
    public static class YesNoDialogMessage {
    	public String title, message, yesText, noText;
    	public Object yes, no;
    	
    	public YesNoDialogMessage(String pTitle, String pMessage, String yesText, Object yes, String noText, Object no) {
    		title = pTitle;
    		message = pMessage;
    		this.yesText = yesText;
    		this.yes = yes;
    		this.noText = noText;
    		this.no = no;
    	}
    };
    
}
