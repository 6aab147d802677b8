/*
 * Node that holds a Message until the next scheduler tick and then hands it to the callback on the
 * activity's UI thread. Each sendMessage registers its own one-shot update, so several messages
 * can be pending at once.
 */
package com.dalsalix.cocos2d.util;

import android.os.Message;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class JCCHandler extends CCNode {

    public static interface Callback {
        public void handleMessage(Message msg);
    }

    JCCHandler.Callback callback;

    public JCCHandler(JCCHandler.Callback callback) {
        this.callback = callback;
    }

    public void sendMessage(final Message msg) {
        schedule(new UpdateCallback() {
            @Override
            public void update(float d) {
                // With no callback the message is dropped, but the update is still unscheduled
                // below.
                if (callback != null) {
                    CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.handleMessage(msg);
                        }
                    });
                }
                // Removes only this anonymous update, which makes each delivery one-shot.
                unschedule(this);
            }

        });
    }

}
