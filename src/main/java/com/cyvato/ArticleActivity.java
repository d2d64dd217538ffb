/*
 * Shows one article. onCreate reads the article id from the launching Intent and installs a
 * main-thread Handler, then sendMessage shows a progress dialog and starts a worker thread that
 * fetches the article over SOAP through callService. callService fills the shared article field,
 * and the worker then posts message 1. On that message the Handler builds an HTML page from the
 * date, the title and the ProcessHtml-rewritten content, loads it into the WebView and closes the
 * dialog. The Handler must exist before sendMessage runs, because the worker posts to it.
 */
package com.cyvato;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.lanveza.code.AppConfig;
import com.lanveza.code.Article;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class ArticleActivity extends Activity {	
    /**
     * Written by the worker thread in callService and read by the Handler only after message 1
     * arrives; stays null when parsing fails before a new Article is created.
     */
    public Article article;
	public Handler newsItemHandler;
	public int articleId;
	public static final String DOMAINNAME = "http:www.dailynews.example";
	/**
	 * Target pixel width for every rewritten img tag; heights are scaled by the same ratio.
	 */
	public static final int FIXED_WIDTH = 270;
	ProgressDialog mypDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		Intent intent = getIntent();
		final WebView webView = findViewById(R.id.webview);
		// The id arrives as a string extra, which ListArticlesActivity fills from Article.Id;
		// Integer.valueOf throws here if it is missing or not numeric, before any network work
		// starts.
		articleId = Integer.valueOf(intent.getStringExtra("id"));
        // Created on the main thread, so handleMessage runs there and may touch the WebView and
        // the dialog.
        newsItemHandler = new Handler() {
        	
    		@Override public void handleMessage(Message msg) {
    		    switch (msg.what) {
    			    case 1:
    			    	// When article is null only the dialog is closed and the page stays blank.
    			    	if (article != null)
    			    	{
    			    		try{
	    			    		// Any exception while building the page lands in the catch and
	    			    		// shows a toast instead, e.g. a NumberFormatException from a
	    			    		// non-numeric width or an ArithmeticException from width="0"
	    			    		// inside ProcessHtml.
	    			    		String htmlContent = "<html><body><p>" + article.CreateDate + "</p><p><span style='font-size:130%;font-weight:bold;'>" + article.Title + "</span></p>" +ProcessHtml(article.Content)+"</body></html>";
								// The base URL is null, so relative image paths would not resolve;
								// ProcessHtml has already made them absolute.
								webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
			    		} catch (Exception e) {
			    			Toast.makeText(getApplicationContext(), "Ex", Toast.LENGTH_SHORT).show();
			    		 }
    			    	}
			    		// Runs whether or not rendering succeeded, so the non-cancelable dialog
			    		// always closes once message 1 arrives.
			    		mypDialog.cancel();
    			    	break;
    		}
    	}
		};
		
		try{
			sendMessage();
		} catch (Exception e) {}
	}
	/**
	 * Shows a non-cancelable spinner, then fetches on a background thread so the network call
	 * stays off the main thread; message 1 is the only thing that ends the spinner.
	 */
	public void sendMessage() {
		
		  mypDialog = new ProgressDialog(this);
		  //实例化  
		  mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		  //设置进度条风格，风格为圆形，旋转的  
		  mypDialog.setTitle("提示");
		  //设置ProgressDialog 标题  
		  mypDialog.setMessage("正直加载...");
		  //设置ProgressDialog 提示信息  
		  mypDialog.setIcon(R.drawable.appicon);
		  //设置ProgressDialog 标题图标  
		  mypDialog.setIndeterminate(false);
		  //设置ProgressDialog 的进度条是否不明确  
		  mypDialog.setCancelable(false);
		  //设置ProgressDialog 是否可以按退回按键取消  
		mypDialog.show();
		mypDialog.show();
		   
		 new Thread(){ 
		 
		// Looper.prepare lets the Toast in the catch be created on this worker thread.
		public void run() {             Looper.prepare();              
			 try {        
			callService(articleId);     
			} catch (Exception e) {            
			Toast toast = Toast.makeText(getApplicationContext(), "Ex" ,Toast.LENGTH_SHORT);               
			toast.setGravity(Gravity.CENTER, 0, 0);                
			toast.show();             
			}             
		     // Posted after callService returns or throws, so the Handler always gets to cancel
		     // the dialog.
		     newsItemHandler.sendEmptyMessage(1);             
		    } 
		   }.start();
		   }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.article, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
			
        /**
         * Calls GetArticleContent with the id and an auth header, then parses the response into a
         * new Article. Failures in the call or the parse are only printed, so this method returns
         * normally either way.
         */
        public  void  callService(int id){
    	String url;
		String nameSpace;
		String methodName;
		
		nameSpace = "http://DailyNews.example/";
		methodName = "GetArticleContent";
		url =  AppConfig.IPwithPort() + "/GKDailyService.asmx";
		String soapAction =  "http://DailyNews.example/GetArticleContent";
 		Element[] header=new  Element[1];
 		// One ServiceAuthHeader element with Username and Password children, all in the same
 		// namespace as the request.
 		header[0]=new  Element().createElement(nameSpace,  "ServiceAuthHeader");
 		Element  username=new  Element().createElement(nameSpace, "Username");
 		username.addChild(Node.TEXT,  "SERVICE_USERNAME_PLACEHOLDER");
 		header[0].addChild(Node.ELEMENT,  username);
 		Element  password=new  Element().createElement(nameSpace, "Password");
 		password.addChild(Node.TEXT, "SERVICE_PASSWORD_PLACEHOLDER");
 		header[0].addChild(Node.ELEMENT,  password);	
		
 		SoapObject request = new SoapObject(nameSpace,  methodName);
		request.addProperty("articleID", id);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.headerOut = header;
		// dotNet mode matches the .asmx endpoint by making ksoap2 qualify the parameter elements
		// with the namespace.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE httpTransportSE = new HttpTransportSE(url);

		try {
			// A failed call is only printed; the parse below then runs on whatever bodyIn holds
			// and stops at its first exception.
			httpTransportSE.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SoapObject result = (SoapObject) envelope.bodyIn;
			article = new Article();
			// Every child overwrites the same article, so with several children the last one wins;
			// a missing property throws and leaves the earlier fields set.
			for (int i = 0; i < result.getPropertyCount(); i++) {

				SoapObject soapChilds = (SoapObject) result.getProperty(i);

				article.Id = soapChilds.getProperty("ID").toString();
				article.Title = soapChilds.getProperty("Title").toString();
				article.Content = soapChilds.getProperty("Content").toString();
				article.Expert = soapChilds.getProperty("Expert").toString();
				// Keeps the first ten characters of the date text; a shorter value throws
				// StringIndexOutOfBoundsException, which is caught below.
				article.CreateDate = soapChilds.getProperty("CreateDate").toString().substring(0, 10);

			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
      }
        // Scales every self-closing img tag to FIXED_WIDTH and prefixes its src with the domain.
        private String ProcessHtml(String plainHtml){
        	// returnVal collects the rewrites while the matcher keeps scanning the unchanged
        	// plainHtml, so match positions stay valid.
        	String returnVal = plainHtml;
        	// Matches '<', optional whitespace and img in any letter case, then anything without
        	// '>' up to '/>'; tags closed with a bare '>' are not touched.
        	String regEx = "<\\s*[i|I][m|M][g|G][^>]*/>";
        	Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(plainHtml);
            while (m.find()){
            	String os = m.group();
            	// Offsets are taken in the lowercased tag, which for ASCII tags has the same
            	// length as os, so they also index os; the +7, +8 and +5 skip past width=",
            	// height=" and src=".
            	int wPos = os.toLowerCase().indexOf("width=\"");
            	int wEndPos = os.toLowerCase().indexOf("\"", wPos + 7);
            	int hPos = os.toLowerCase().indexOf("height=\"");
            	int hEndPos = os.toLowerCase().indexOf("\"", hPos + 8);
            	int srcPos = os.toLowerCase().indexOf("src=\"");
            	int srcEndPos = os.toLowerCase().indexOf("\"", srcPos + 5);
            	// A missing width or height stays missing: its stand-in value matches nothing in the tag.
            	int w = wPos < 0 ? FIXED_WIDTH : Integer.valueOf(os.substring(wPos + 7, wEndPos));
            	int h = hPos < 0 ? 0 : Integer.valueOf(os.substring(hPos + 8, hEndPos));
            	String src = os.substring(srcPos + 5, srcEndPos);
            	int newWidth = FIXED_WIDTH;
	    		// Keeps the aspect ratio with integer division, e.g. width 540 and height 360 give
	    		// 360*270/540 = 180; a missing width makes w 270, so h comes out unchanged.
	    		int newHeight = (h * newWidth)/w;
            	// The edit works on the lowercased tag, so the whole tag comes out lowercase
            	// except the src value, which is put back in its original case after the
            	// AppConfig.domain prefix; e.g. src="/Img/A.jpg" becomes the domain followed by
            	// /Img/A.jpg.
            	String replaced = os.toLowerCase().replace("width=\""+w+"\"", "width=\""+newWidth+"\"").replace("height=\"" + h +"\"", "height=\"" +newHeight+ "\"").replace("src=\""+src.toLowerCase()+"\"", "src=\""+AppConfig.domain +src+ "\"");
            	// String.replace swaps every identical copy of the tag at once, so a later
            	// identical match finds nothing left to replace.
            	returnVal = returnVal.replace(os, replaced);
            }
        	return returnVal;
        }
}
