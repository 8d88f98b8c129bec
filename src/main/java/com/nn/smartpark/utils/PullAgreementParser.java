/*
 * Reads an XML response stream into an AlipayAgreement, walking pull-parser events until the end
 * of the document. Each event's tag name is logged, and the is_success and error elements fill the
 * fields of the same name.
 */
package com.nn.smartpark.utils;

import android.util.Log;
import android.util.Xml;

import com.nn.smartpark.model.bean.AlipayAgreement;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullAgreementParser {

	public static AlipayAgreement parse(InputStream is) throws XmlPullParserException, IOException{  

		AlipayAgreement result = null;

		XmlPullParser parse = Xml.newPullParser();  

		parse.setInput(is, "UTF-8");  

		int eventType = parse.getEventType();  

		// The result is created on the START_DOCUMENT event, which is the parser's first event, so
		// it exists before any START_TAG branch uses it.
		while (eventType != XmlPullParser.END_DOCUMENT) {  

			Log.i("alipay response", parse.getName() == null ? "" : parse.getName());
			switch (eventType) {  
			case XmlPullParser.START_DOCUMENT:  
				result = new AlipayAgreement ();  
				break;  
			case XmlPullParser.START_TAG:  
				if( parse.getName().equals( "is_success" ) ){
					// Steps onto the element's text event so getText returns its content; an empty
					// element would leave the parser on END_TAG, where getText returns null.
					parse.next();
					result.setIs_success( parse.getText() );
				}else if( parse.getName().equals( "error" ) ){
					parse.next();
					result.setError( parse.getText() );
				}else if( parse.getName().equals("param") ){
					@SuppressWarnings("unused")
					String param_name = parse.getAttributeName( 0 );
					@SuppressWarnings("unused")
					int att_count = parse.getAttributeCount();
					
				}
				break;  
			} 
			eventType = parse.next();
		}

		return result;  
	}

}
