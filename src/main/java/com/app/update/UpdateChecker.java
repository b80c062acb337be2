/*
 * A thread that waits two seconds, downloads an XML version descriptor, and parses it with a SAX
 * handler into an UpdateInfo. It stores the notice text and register score in UserSession and
 * sends what=0 to the Handler, with the download URL in obj and the startup image, update text,
 * version and must_update flag in a Bundle; any exception sends what=1. The XML handler uses
 * marker strings to track which element is open and appends text to matching UpdateInfo fields.
 * ApkDownloader reads info.downloadUrl, so it only works after run() has parsed a descriptor; it
 * saves the package to the cache directory and opens the installer.
 */
package com.app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.zallenor.ddp.util.AppInfoUtils;
import net.zallenor.ddp.util.UserSession;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 在线版本检查更新
 */
public class UpdateChecker extends Thread {

	Context context;
	Handler handler;
	/**
	 * Replaced on each successful run() and read afterwards by ApkDownloader.
	 */
	UpdateInfo info;
	boolean manual;
	
	/**
	 * handler must be non-null: run() sends to it with no null check, even from the catch block.
	 */
	public UpdateChecker(Context context, Handler handler, boolean manual) {
		this.context = context;
		this.handler = handler;
		this.manual = manual;
	}

	@Override
	public void run() {
		
		try {
			// Waits 2000 ms before the request; if interrupted, it logs the interruption and goes
			// on with the check.
			sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} 
		
		
		try {
			/*
			 * 首先访问网络、获取xml格式的版本信息、保存到info中
			 */
			String httpUrl = "http://static.app.example/config/mapp_version.xml?app_id=1&v=" + AppInfoUtils.getVersionCode(context);
			
			// The current version code is sent as the v query parameter.
			URL url = new URL(httpUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 2 * 1000 = 2000 ms connect and read timeouts; exceeding either throws and ends in
			// the what=1 branch.
			conn.setConnectTimeout(2 * 1000);
			conn.setReadTimeout(2 * 1000);
			conn.connect();
			InputStream inStream = conn.getInputStream();
			
			if (inStream != null) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				// 不加载外部实体
				xmlReader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						// Every external entity or DTD reference resolves to empty input, so the
						// parser fetches nothing beyond this stream.
						return new InputSource(new StringReader(""));
					}
				});
				info = new UpdateInfo();
				UpdateXmlHandler xmlHandler = new UpdateXmlHandler(info);
				xmlReader.setContentHandler(xmlHandler);
				// Blocks until the whole document is read and fills info through the handler's
				// callbacks.
				xmlReader.parse(new InputSource(inStream));
				conn.disconnect();
				
					// Stored before the message is sent, so the receiver can already read them
					// from UserSession.
					UserSession.getInstance().setNoticeInfo(info.noticeInfo);
					UserSession.getInstance().setRegisterScore(info.registerScore); 
					
					Message msg = handler.obtainMessage(0);
					msg.obj = info.downloadUrl;
					Bundle b = new Bundle();
					b.putString("adimage_uri", info.startupImage);
					b.putString("info", info.updateInfo);
					b.putString("appversion", info.version);
					b.putString("must_update", info.mustUpdate);
					msg.setData(b);
					handler.sendMessage(msg);

			}

		} catch (Exception e) {
			// 访问网络错误
			e.printStackTrace();
				// Any failure, including a network, parse or handler error, is reported only as
				// what=1.
				handler.sendEmptyMessage(1);
		}

	}

	/**
	 * Text fields start as "" so characters() can append to them; root attributes may later set
	 * them to null when absent.
	 */
	class UpdateInfo {
		String downloadUrl;
		String version;
		String updateInfo = "";
		String versionNum;
		String noticeInfo = "";
		String registerScore = "";
		String startupImage = "";
		String mustUpdate;

		@Override
		public String toString() {
			return "download_url = " + downloadUrl + ";"
					+ "version = " + version + ";"
					+ "version_num = " + versionNum +";"
					+ "register_score=" + registerScore + ";"
					+ "ad_image_uri="+ startupImage;
		};
	}

	/**
	 * The marker strings are "" outside their element and hold the element name inside it.
	 */
	class UpdateXmlHandler extends DefaultHandler {
		String rootTag = "";
		String inUpdateInfo = "";
		String inNoticeInfo = "";
		String inRegisterScore = "";
		UpdateInfo info;
		String inStartupImage = "";

		public UpdateXmlHandler(UpdateInfo info) {
			this.info = info;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// Text counts only inside the android_dpp root. SAX may split one element's text
			// across several calls, so the pieces are appended. startup_image is checked on its
			// own; the other three form an else-if chain, so at most one of them gets each chunk.
			if(rootTag.equals("android_dpp")){
				if(inStartupImage.equals("startup_image")){
					info.startupImage += new String(ch, start, length);
				}
				if (inUpdateInfo.equals("update_info")) {
					info.updateInfo += new String(ch, start, length);
				} else if (inNoticeInfo.equals("notice_info")) {
					info.noticeInfo += new String(ch, start, length);
				} else if (inRegisterScore.equals("register_score")) {
					info.registerScore += new String(ch, start, length);
				}
			}
		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			// Clearing the marker stops later text from being appended to that field.
			if ("update_info".equals(localName)) {
				inUpdateInfo = "";
			}
			if ("notice_info".equals(localName)) {
				inNoticeInfo = "";
			}
			if("android_dpp".equals(localName)){
				rootTag = "";
			}
			if("register_score".equals(localName)){
				inRegisterScore = "";
			}
			if("startup_image".equals(localName)){
				inStartupImage = "";
			}
			super.endElement(uri, localName, qName);
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			// Root attributes set the fields first, and a child element of the same name then
			// overrides them: with register_score="5" on the root and a child register_score
			// holding 10, the result is "10".
			if ("android_dpp".equals(localName)) {
				rootTag = "android_dpp";
				info.downloadUrl = attributes.getValue("download_url");
				info.version = attributes.getValue("version");
				info.versionNum = attributes.getValue("version_num");
				info.registerScore = attributes.getValue("register_score");
				info.startupImage = attributes.getValue("startup_image");
				info.mustUpdate = attributes.getValue("must_update");
			}
			if("startup_image".equals(localName)){
				inStartupImage = "startup_image";
				info.startupImage = "";
			}
			if ("update_info".equals(localName)) {
				inUpdateInfo = "update_info";
				info.updateInfo = "";
			} else if ("notice_info".equals(localName)) {
				inNoticeInfo = "notice_info";
				info.noticeInfo = "";
			} else if ("register_score".equals(localName)) {
				inRegisterScore = "register_score";
				info.registerScore = "";
			}
		}

	}

	/**
	 * Runs downloadApk and only logs any exception, so a failed download does nothing visible.
	 */
	class ApkDownloader implements Runnable {
		@Override
		public void run() {
			try {
				downloadApk();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private void downloadApk() throws IOException, MalformedURLException,
				FileNotFoundException {
			URL url = new URL(info.downloadUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.connect();
			DataInputStream input = new DataInputStream(
					connection.getInputStream());
			// The package is written to the app's cache directory under a fixed name, so each
			// download overwrites the last one.
			String apkStoragePath = context.getCacheDir() + "/ddp.apk";
			FileOutputStream output = new FileOutputStream(apkStoragePath);
			byte[] buffer = new byte[8192];
			int count = 0;
			// Copies in 8192-byte chunks until read reports the end of the stream.
			while ((count = input.read(buffer)) > 0) {
				output.write(buffer, 0, count);
			}
			output.flush();
			output.close();
			input.close();
			connection.disconnect();
			// Gives everyone read, write and execute access to the cached file so that a process
			// outside this app, such as the installer opened next, can read it.
			changePermission("777", apkStoragePath);
			Intent it = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required when the context used to start the activity is not an Activity.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(Uri.parse("file://" + apkStoragePath),
					"application/vnd.android.package-archive");
			context.startActivity(it);
		}
	}

	/**
	 * Starts chmod as a separate process and returns without waiting for it; failures only print a
	 * stack trace.
	 */
	public static void changePermission(String permission, String file) {
		try {
			String command = "chmod " + permission + " " + file;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
