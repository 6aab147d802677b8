/*
 * Popup that restores saved game data from a backup code. The constructor stores any non-empty
 * code in the static _backupCode, which setBackupCode can also set, and shows a send prompt.
 * onClick sends that code through ApiClient with this popup as the listener. On Success the
 * response's "data" bytes go to mcServerEvent as GET_BACKUP_DATA, after a POST reports the code as
 * used. A null response, empty data, a JSON parse error or Fail instead hide the loading view and
 * show the network error popup.
 */
package com.dalsalix.pucca.popup;

import Helper.mcServerEvent;

import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRScriptRes;

import java.util.HashMap;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParseException;
import valsaro.parser.JsonParser;

import util.Stringutil;

import widgets.LoadingViewWidget;

public class PRGameDataPopup extends PRBasePopup implements RequestListener {
	/**
	 * Static, so the code is shared by every instance and stays set after a popup closes.
	 */
	private static String _backupCode = null;
	private String _code = null;

	public PRGameDataPopup(String aCode) {
		super(JCCPopupConfig.Style.GOOD, PRScriptRes.CS_SERVER_CALL.buildSingle(), false);

		// A null or empty argument keeps the code stored earlier.
		if(!Stringutil.IsNullOrEmpty(aCode))
			_backupCode = aCode;

		final String message = PRScriptRes.CS_SECRET_CODE_SEND.buildSingle();
		setMessage(message, PRPopupManager.POPUP_TEXT_SIZE);

		String button_text = PRScriptRes.BUTTON_ACCEPT.buildSingle();
		setCommand(button_text, this, "onClick");
	}

	public static void setBackupCode(String aCode) {
		_backupCode = aCode;
	}

	@Override
	public void Success(HttpDownloader downloader) {
		String response = downloader.getResponseText();

		if(response == null) {
			LoadingViewWidget.getInstance().hide();
			PRPopupManager.showNetworkErrorPopup(true);
			return;
		}

		HashMap<String, Object> params = null;
		try {
			params = (HashMap<String, Object>) JsonParser.parse(response);

			// The parsed "data" value is cast directly to a byte array; a missing or empty one
			// counts as a network error.
			byte[] content = (byte[]) params.get("data");
			if(content == null || content.length <= 0) {
				LoadingViewWidget.getInstance().hide();
				PRPopupManager.showNetworkErrorPopup(true);
				return;
			}

			// report the used backup code to the server
			ApiClient client = new ApiClient(null);
			// The code that onClick sent; this is the one reported as activated.
			String code = _code;
			HttpDownloader request = new HttpDownloader(client.getListener(), "POST");
			request.addParam("game", GameSession.getInstance().getGameName());
			request.addParam("game_auth", GameSession.getInstance().getGameAuth());
			request.addParam("code", code);
			request.execute(new String[] { ApiClient.getServerUrl(ApiPaths.activateBackupPath()) });

			// The activation request is only started here, and the data is handed on without
			// waiting for its answer.
			mcServerEvent.getInstance().onEvent(mcServerEvent.eServerEvent.GET_BACKUP_DATA, true, content, null);
		} catch (JsonParseException e) {
			LoadingViewWidget.getInstance().hide();
			PRPopupManager.showNetworkErrorPopup(true);
		}
	}

	@Override
	public void Fail(HttpDownloader downloader) {
		LoadingViewWidget.getInstance().hide();
		PRPopupManager.showNetworkErrorPopup(true);
	}

	@Override
	public void PostDataHandle(HttpDownloader downloader) {
	}

	public void onClick(Object sender) {
		// With no stored code, the button does nothing and no loading view appears.
		if(!Stringutil.IsNullOrEmpty(_backupCode)) {
			_code = _backupCode;
			LoadingViewWidget.getInstance().show();
			new ApiClient(this).sendCode(_code);
		}
	}

}
