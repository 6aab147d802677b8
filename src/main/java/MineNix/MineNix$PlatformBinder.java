/*
 * Posted through PRActivity.handler by MineNix.changeScene after a successful game-property reply,
 * it logs, touches the LoadingViewWidget singleton, then hands the activity instance to the auth
 * platform from ServiceLocator.
 */
package MineNix;

import com.valsaro.restaurantforkakao.PRActivity;

import app.platform.ServiceLocator;

import util.mcDebug;

import widgets.LoadingViewWidget;

class MineNix$PlatformBinder implements Runnable {

	final MineNix scene;
	
    MineNix$PlatformBinder(MineNix scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
		mcDebug.Error("PlatCall", "succeed = 3");
    	LoadingViewWidget.getInstance();
    	ServiceLocator.getAuthPlatform();
    	mcDebug.Error("PlatCall", "platform create");
    	ServiceLocator.getAuthPlatform().setPlatform(PRActivity.getInstance());
    }
}
