/*
 * Sends HTTP POST requests to remote content, login and subscription services and hands each XML
 * response to a SAX content handler chosen by the calling method. Requests take one of two forms.
 * Some send form-encoded parameters, usually to a URL the caller passes in, mostly through
 * httpclient, which the constructor builds. Others send a hand-built XML envelope whose values
 * pass through escapeXml, using a DefaultHttpClient created in that call. Each call rebuilds the
 * shared spf, sp, xr and httppost fields, attaches its handler, and then parses. Every public
 * method returns void, and failures are printed or dropped rather than passed on.
 */
package com.elnovio.live;

import android.content.Context;
import android.net.ParseException;

import com.elnovio.util.Music_category_Parser;
import com.elnovio.util.Retail_Parser_Bundle_Content_Detail;
import com.elnovio.util.Video_category_Parser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PostData {
	/**
	 * Assigned by postMoviePack with the handler it parses with, so after that call it holds the
	 * handler that received the movie-pack response.
	 */
	private MoviePackParser myMoviePackParser;
	/**
	 * Both postCtegInfo and postOtp write their handler here, so the field holds the handler from
	 * whichever of the two ran last.
	 */
	private MovieCtegoryParser myMovieCtegoryParser;
	/**
	 * spf, sp and xr are instance fields that every request method overwrites. Two calls running
	 * at once on one instance would replace each other's reader and handler in the middle of a
	 * parse.
	 */
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	private FreeParser freeParser;
	private FeaturedParser myFeaturedParser;
	private AllCtegParser myAllCtegParser;
	/**
	 * Browser-compatible hostname checking from HttpClient. The constructor casts it to
	 * X509HostnameVerifier so it can be set on socketFactory.
	 */
	private HostnameVerifier hostnameVerifier = org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
	/**
	 * Initially a default client. The XML-envelope methods replace it with a new DefaultHttpClient
	 * each time, and postShowInfo replaces it with one that has 100-second timeouts.
	 * postMoviesubsc and postSubscribe send through whatever instance is stored here at the moment
	 * they run.
	 */
	private DefaultHttpClient client = new DefaultHttpClient();
	/**
	 * Maps the "https" and "http" schemes to socket factories and ports for mgr. The constructor
	 * fills it in.
	 */
	private SchemeRegistry registry = new SchemeRegistry();
	private SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
	/**
	 * A connection manager that holds a single connection. It is shared by every request sent
	 * through httpclient, so those requests run one after another on this instance.
	 */
	private SingleClientConnManager mgr;		   
	/**
	 * Built in the constructor on mgr and registry. The form-encoded methods send through it,
	 * except postMoviesubsc, postSubscribe and postUnsubscribe.
	 */
	private DefaultHttpClient httpclient ;
	/**
	 * Replaced at the start of every request method, and its entity is set just before execution.
	 * Only the most recent request is referenced.
	 */
	private HttpPost httppost;
	
	/**
	 * Sets up the connection stack once so the form-encoded methods can share it. The hostname
	 * verifier must be on socketFactory before the https scheme is registered with it. The
	 * registry must be complete before mgr is built from it. The Context argument is not read.
	 */
	@SuppressWarnings("deprecation")
	public PostData(Context context) {
		
		socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
		// Maps https to port 443 and plain http to port 80. A URL with an explicit port still uses
		// that port; these are only the defaults for each scheme.
		registry.register(new Scheme("https", socketFactory, 443));
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// The manager takes the params object of the default client, so httpclient starts from
		// those same parameters.
		this.mgr = new SingleClientConnManager(client.getParams(), registry);
		this.httpclient = new DefaultHttpClient(mgr, client.getParams());
		// Sets the connection timeout in milliseconds. 200000 means a connect may wait up to 200
		// seconds before it fails with an IOException.
		httpclient.getParams().setParameter("http.connection.timeout", 200000);
		
	}

	/**
	 * Posts six form fields describing a show request to the given URL and parses the reply with
	 * ChannelParser. The handler is a local variable, so this class keeps nothing it collects.
	 */
	public void postShowInfo(String url,String protocal, String packId,
			String divice, String version, String msisdn,String content_id) {
		// Both timeouts are 100000 ms, which is 100 seconds. They only affect the client assigned
		// to the client field, because the request below goes through httpclient.
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 100000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
		int timeoutSocket = 100000;
		client = new DefaultHttpClient(httpParameters);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		
		
		httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("protocol", protocal));
			nameValuePairs.add(new BasicNameValuePair("packid", packId));
			nameValuePairs.add(new BasicNameValuePair("deviceModel", divice));
			nameValuePairs.add(new BasicNameValuePair("version", version));
			nameValuePairs.add(new BasicNameValuePair("msisdn",msisdn));
			nameValuePairs.add(new BasicNameValuePair("cntId", content_id));
			// The parameters are URL-encoded as UTF-8. For example, protocol=a b and packid=7
			// become protocol=a+b&packid=7.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));

			HttpResponse response = null;
			InputSource isrc = null;
			try {

				// An IOException here, including a timeout, skips the parser setup. It is caught
				// by the outer handler, which prints it.
				response = httpclient.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				// retrieveInputStream returns null if the body cannot be opened. The parse below
				// is then skipped, and the method ends without output.
				isrc = retrieveInputStream(resEntityGet);

				// A new factory, parser and reader are created for each call, because the reader's
				// content handler differs from method to method.
				spf = SAXParserFactory.newInstance();
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				ChannelParser myChannelParser = new ChannelParser();
				xr.setContentHandler(myChannelParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			// If parser setup threw just above, xr still holds the reader left by an earlier call,
			// or null on first use. The parse then runs against that reader.
			if (isrc != null) {
				xr.parse(isrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e.getMessage());
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}

	}

	/**
	 * Posts a Category XML envelope carrying only CategoryId and AuthKey. The other elements are
	 * sent empty. The response is parsed with CategoryMainParser, and the outer catch prints any
	 * other exception.
	 */
	public void category_main_cds(String CategoryID,String AUTH_KEY) {
		try {
			client = new DefaultHttpClient();
			httppost = new HttpPost(
			CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=category"));
			 // Both values are escaped before insertion. A CategoryId of 5&6 is sent as
			 // <CategoryId>5&amp;6</CategoryId>, so the envelope stays well-formed.
			 String sEnvolop = "<Category><CategoryId>"+escapeXml(CategoryID)+"</CategoryId><Query></Query><AuthKey>"+escapeXml(AUTH_KEY)+"</AuthKey><MaxResults></MaxResults><StartIndex></StartIndex><Type></Type></Category>";
			// StringEntity encodes the envelope string as UTF-8 bytes.
			StringEntity se = new StringEntity(sEnvolop, "UTF-8");
			se.setContentType("text/xml");
			// The header on the request takes precedence over the entity's text/xml type.
			// HttpClient adds the entity's type only when no Content-Type header is already
			// present, so the request is sent as application/xml;charset=UTF-8.
			httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
			httppost.setEntity(se);
			HttpResponse response = null;
			InputSource insrc = null;
			try {
				// Sent through the client created at the top of this method. The constructor's
				// scheme registry and 200-second timeout do not apply to it.
				response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				// The response body is decoded as UTF-8 whatever charset the server declares.
				insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					CategoryMainParser categoryMainParser = new CategoryMainParser();
					xr.setContentHandler(categoryMainParser);

				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (org.xml.sax.SAXException e) {
					e.printStackTrace();
				}
				// insrc is non-null whenever execution reaches here. Any failure to read the body
				// throws before this line and jumps to the catch blocks.
				if (insrc != null) {
					xr.parse(insrc);
				}
			} catch (org.xml.sax.SAXException e) {
				System.out.println("hi1" + e);
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
		} catch (Exception e) {
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}

	}
	
/**
 * Same envelope and flow as category_main_cds, but the reply goes to FreeParser. The handler is
 * local, and the freeParser field is not set here.
 */
public void category_Free(String CategoryID,String AUTH_KEY) {
		
		try {
			client = new DefaultHttpClient();
			httppost = new HttpPost(
			CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=category"));
			 String sEnvolop = "<Category><CategoryId>"+escapeXml(CategoryID)+"</CategoryId><Query></Query><AuthKey>"+escapeXml(AUTH_KEY)+"</AuthKey><MaxResults></MaxResults><StartIndex></StartIndex><Type></Type></Category>";
			StringEntity se = new StringEntity(sEnvolop, "UTF-8");
			se.setContentType("text/xml");
			httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
			httppost.setEntity(se);
			HttpResponse response = null;
			InputSource insrc = null;
			try {
				response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					FreeParser showParser = new FreeParser();
					xr.setContentHandler(showParser);

				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (org.xml.sax.SAXException e) {
					e.printStackTrace();
				}
				if (insrc != null) {
					xr.parse(insrc);
				}
			} catch (org.xml.sax.SAXException e) {
				System.out.println("hi1" + e);
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
		} catch (Exception e) {
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}

	}
/**
 * Same Category envelope and flow as category_main_cds. The response is parsed with TVShowParser.
 */
public void category_show_cds(String CategoryID,String AUTH_KEY) {
	try {
		client = new DefaultHttpClient();
		httppost = new HttpPost(
		CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=category"));
		 String sEnvolop = "<Category><CategoryId>"+escapeXml(CategoryID)+"</CategoryId><Query></Query><AuthKey>"+escapeXml(AUTH_KEY)+"</AuthKey><MaxResults></MaxResults><StartIndex></StartIndex><Type></Type></Category>";
		StringEntity se = new StringEntity(sEnvolop, "UTF-8");
		se.setContentType("text/xml");
		httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
		httppost.setEntity(se);
		HttpResponse response = null;
		InputSource insrc = null;
		try {
			response = client.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				TVShowParser showParser = new TVShowParser();
				xr.setContentHandler(showParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (insrc != null) {
				xr.parse(insrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}
	} catch (Exception e) {
		System.out.println("yhi hai wo" + e);
		e.printStackTrace();
	}

}
/**
 * Same Category envelope and flow as category_main_cds. The response is parsed with
 * MusicPlayListParser.
 */
public void music_playlist(String CategoryID,String AUTH_KEY) {
	try {
		client = new DefaultHttpClient();
		httppost = new HttpPost(
		CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=category"));
		 String sEnvolop = "<Category><CategoryId>"+escapeXml(CategoryID)+"</CategoryId><Query></Query><AuthKey>"+escapeXml(AUTH_KEY)+"</AuthKey><MaxResults></MaxResults><StartIndex></StartIndex><Type></Type></Category>";
		StringEntity se = new StringEntity(sEnvolop, "UTF-8");
		se.setContentType("text/xml");
		httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
		httppost.setEntity(se);
		HttpResponse response = null;
		InputSource insrc = null;
		try {
			response = client.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				MusicPlayListParser playParser = new MusicPlayListParser();
				xr.setContentHandler(playParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (insrc != null) {
				xr.parse(insrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}
	} catch (Exception e) {
		System.out.println("yhi hai wo" + e);
		e.printStackTrace();
	}

}


	
	/**
	 * Same Category envelope and flow as category_main_cds. The response is parsed with
	 * Video_category_Parser.
	 */
	public void category_All_cds(String CategoryID,String AUTH_KEY) {
		
		try {
			client = new DefaultHttpClient();
			httppost = new HttpPost(
			CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=category"));
			 String sEnvolop = "<Category><CategoryId>"+escapeXml(CategoryID)+"</CategoryId><Query></Query><AuthKey>"+escapeXml(AUTH_KEY)+"</AuthKey><MaxResults></MaxResults><StartIndex></StartIndex><Type></Type></Category>";
			StringEntity se = new StringEntity(sEnvolop, "UTF-8");
			se.setContentType("text/xml");
			httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
			httppost.setEntity(se);
			HttpResponse response = null;
			InputSource insrc = null;
			try {
				response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					Video_category_Parser showParser = new Video_category_Parser();
					xr.setContentHandler(showParser);

				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (org.xml.sax.SAXException e) {
					e.printStackTrace();
				}
				if (insrc != null) {
					xr.parse(insrc);
				}
			} catch (org.xml.sax.SAXException e) {
				System.out.println("hi1" + e);
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
		} catch (Exception e) {
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}

	}
	
/**
 * Sends the same Category envelope but buffers the whole response as a string before parsing it
 * with Video_categ_detailParser. The buffering allows "&amp;" to be replaced in the text first.
 */
public void video_categ_detail(String CategoryID,String AUTH_KEY){
		
		try {
			client = new DefaultHttpClient();
			httppost = new HttpPost(
			CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=category"));
			 String sEnvolop = "<Category><CategoryId>"+escapeXml(CategoryID)+"</CategoryId><Query></Query><AuthKey>"+escapeXml(AUTH_KEY)+"</AuthKey><MaxResults></MaxResults><StartIndex></StartIndex><Type></Type></Category>";
			StringEntity se = new StringEntity(sEnvolop, "UTF-8");
			se.setContentType("text/xml");
			httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
			httppost.setEntity(se);
			HttpResponse response = null;
			InputStream xmlStream = null;
			InputSource insrc = null;
			// Holds the full response text, so a large reply is kept in memory as a string before
			// parsing starts.
			String xmlString = "";
			try {
				response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				xmlStream =resEntityGet.getContent();
				 BufferedReader br = null;
				   StringBuilder sb = new StringBuilder();
				   String line;
					 // Unlike the other category methods, the body is decoded with the platform
					 // default charset, not an explicit UTF-8.
					 br = new BufferedReader(new InputStreamReader(xmlStream));
					 
					    // readLine drops line terminators, so lines are joined directly. For
					    // example, "<a>\n<b>" becomes "<a><b>", and text spread over several lines
					    // loses its line breaks.
					    while((line = br.readLine())!= null){
					        sb.append(line);
					       }
					    
					      // After the replacement below, the SAX parser no longer sees the "&amp;"
					      // entity. Text such as "Rock &amp; Roll" reaches the handler as "Rock
					      // ITSHOULDREMOVE Roll".
					      xmlString=sb.toString();
					      // Mask escaped ampersands before the response is parsed
					      xmlString=xmlString.replace("&amp;", "ITSHOULDREMOVE");
					    br.close();
					    // The string is converted back to bytes and then to characters, both with
					    // the platform default charset.
					    InputStream  xmlStream1 = new ByteArrayInputStream(xmlString.getBytes());
					    insrc = new InputSource(new InputStreamReader(xmlStream1));
					    // Writes the entire modified response to standard output on every call.
					    System.out.println("8888 : "+xmlString); 
					    spf = SAXParserFactory.newInstance();
					    try {
						sp = spf.newSAXParser();
						xr = sp.getXMLReader();
						Video_categ_detailParser musicParser = new Video_categ_detailParser();
						xr.setContentHandler(musicParser);

					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					} catch (org.xml.sax.SAXException e) {
						e.printStackTrace();
					}
					if (insrc != null) {
						xr.parse(insrc);
					}
		
			} catch (org.xml.sax.SAXException e) {
				System.out.println("hi1" + e);
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
		} catch (Exception e) {
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}

	}
	public void category_Music_cds(String CategoryID,String AUTH_KEY) {
		
		try {
			client = new DefaultHttpClient();
			httppost = new HttpPost(
			CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=category"));
			 String sEnvolop = "<Category><CategoryId>"+escapeXml(CategoryID)+"</CategoryId><Query></Query><AuthKey>"+escapeXml(AUTH_KEY)+"</AuthKey><MaxResults></MaxResults><StartIndex></StartIndex><Type></Type></Category>";
			StringEntity se = new StringEntity(sEnvolop, "UTF-8");
			se.setContentType("text/xml");
			httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
			httppost.setEntity(se);
			HttpResponse response = null;
			InputSource insrc = null;
			try {
				response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					Music_category_Parser musicParser = new Music_category_Parser();
					xr.setContentHandler(musicParser);

				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (org.xml.sax.SAXException e) {
					e.printStackTrace();
				}
				if (insrc != null) {
					xr.parse(insrc);
				}
			} catch (org.xml.sax.SAXException e) {
				System.out.println("hi1" + e);
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
		} catch (Exception e) {
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}

	}
/**
 * Posts form fields action=cont, cId and authKey to a fixed service endpoint. The response is
 * parsed with Retail_Parser_Bundle_Content_Detail.
 */
public void category_main_content(String cId,String AUTH_KEY) {
		
		try {
			client = new DefaultHttpClient();
			// The client field is reassigned here, but the request below is executed with
			// httpclient. The constructor's registry and 200-second timeout therefore apply.
			httppost = new HttpPost(CommonData.url("http://203.0.113.17:9090/cdsapis/SubscriberApiSevice"));
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("action", "cont"));
			nameValuePairs.add(new BasicNameValuePair("cId", cId));
			nameValuePairs.add(new BasicNameValuePair("authKey",AUTH_KEY));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));			
			HttpResponse response = null;
			InputSource isrc = null;
			try {

				// If retrieveInputStream returns null, the parse is skipped and the method returns
				// silently.
				response = httpclient.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				isrc =retrieveInputStream(resEntityGet);
				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					Retail_Parser_Bundle_Content_Detail detailmovies = new Retail_Parser_Bundle_Content_Detail();
					xr.setContentHandler(detailmovies);

				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (org.xml.sax.SAXException e) {
					e.printStackTrace();
				}
				if (isrc != null) {
					xr.parse(isrc);
				}
			} catch (org.xml.sax.SAXException e) {
				System.out.println("hi1" + e);
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
		} catch (Exception e) {
			System.out.println("yhi hai wo" + e);
			e.printStackTrace();
		}

	}
/**
 * Sends the Category envelope with ClassID as the CategoryId. The response is parsed with
 * MusicDownloadParser, otherwise as in category_main_cds.
 */
public void music_download_content(String ClassID,String AUTH_KEY) {
	
	try {
		client = new DefaultHttpClient();
		httppost = new HttpPost(
		CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=category"));
		 String sEnvolop = "<Category><CategoryId>"+escapeXml(ClassID)+"</CategoryId><Query></Query><AuthKey>"+escapeXml(AUTH_KEY)+"</AuthKey><MaxResults></MaxResults><StartIndex></StartIndex><Type></Type></Category>";
		StringEntity se = new StringEntity(sEnvolop, "UTF-8");
		se.setContentType("text/xml");
		httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
		httppost.setEntity(se);
		HttpResponse response = null;
		InputSource insrc = null;
		try {
			response = client.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				MusicDownloadParser downloadParser = new MusicDownloadParser();
				xr.setContentHandler(downloadParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (insrc != null) {
				xr.parse(insrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}
	} catch (Exception e) {
		System.out.println("yhi hai wo" + e);
		e.printStackTrace();
	}

}
/**
 * Sends a Category envelope with the Query element filled in. The response is parsed with
 * CategoryMainParser, the same handler category_main_cds uses.
 */
public void search_Category1(String ClassID,String AUTH_KEY,String Querry) {
	
	try {
		client = new DefaultHttpClient();
		httppost = new HttpPost(
		CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=category"));
		 // Querry is escaped like the other values. A query of a<b is sent as
		 // <Query>a&lt;b</Query>.
		 String sEnvolop = "<Category><CategoryId>"+escapeXml(ClassID)+"</CategoryId><Query>"+escapeXml(Querry)+"</Query><AuthKey>"+escapeXml(AUTH_KEY)+"</AuthKey><MaxResults></MaxResults><StartIndex></StartIndex><Type></Type></Category>";
		StringEntity se = new StringEntity(sEnvolop, "UTF-8");
		se.setContentType("text/xml");
		httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
		httppost.setEntity(se);
		HttpResponse response = null;
		InputSource insrc = null;
		try {
			response = client.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				CategoryMainParser downloadParser = new CategoryMainParser();
				xr.setContentHandler(downloadParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (insrc != null) {
				xr.parse(insrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}
	} catch (Exception e) {
		System.out.println("yhi hai wo" + e);
		e.printStackTrace();
	}

}
/**
 * Sends the same query envelope as search_Category1. The only difference is that the response goes
 * to SearchParser.
 */
public void search_Category(String ClassID,String AUTH_KEY,String Querry) {
	
	try {
		client = new DefaultHttpClient();
		httppost = new HttpPost(
		CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=category"));
		 String sEnvolop = "<Category><CategoryId>"+escapeXml(ClassID)+"</CategoryId><Query>"+escapeXml(Querry)+"</Query><AuthKey>"+escapeXml(AUTH_KEY)+"</AuthKey><MaxResults></MaxResults><StartIndex></StartIndex><Type></Type></Category>";
		StringEntity se = new StringEntity(sEnvolop, "UTF-8");
		se.setContentType("text/xml");
		httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
		httppost.setEntity(se);
		HttpResponse response = null;
		InputSource insrc = null;
		try {
			response = client.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				SearchParser downloadParser = new SearchParser();
				xr.setContentHandler(downloadParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (insrc != null) {
				xr.parse(insrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}
	} catch (Exception e) {
		System.out.println("yhi hai wo" + e);
		e.printStackTrace();
	}

}

/**
 * Posts a User envelope with the mobile number to the login action. The response is parsed with
 * LoginParser, held in a local variable that shadows the myFeaturedParser field.
 */
public void login_cds(String UserId) {
	
	try {
		client = new DefaultHttpClient();
		httppost = new HttpPost(
		CommonData.url("http://203.0.113.16:9980/cdsapis/SubscriberApiSevice?action=login"));
		 // Only the mobile number is escaped. The UserAgent element is a constant string sent
		 // unchanged on every login.
		 String sEnvolop = "<User><MobileNumber>"+escapeXml(UserId)+"</MobileNumber><UserAgent>Android4.1.1</UserAgent></User>";
		StringEntity se = new StringEntity(sEnvolop, "UTF-8");
		se.setContentType("text/xml");
		httppost.setHeader("Content-Type", "application/xml;charset=UTF-8");
		httppost.setEntity(se);
		HttpResponse response = null;
		InputSource insrc = null;
		try {
			response = client.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			insrc = new InputSource(new InputStreamReader(resEntityGet.getContent(), "utf-8"));
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				LoginParser myFeaturedParser = new LoginParser();
				xr.setContentHandler(myFeaturedParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (insrc != null) {
				xr.parse(insrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}
	} catch (Exception e) {
		System.out.println("yhi hai wo" + e);
		e.printStackTrace();
	}

}

	/**
	 * Posts appName and entityId to the given URL through httpclient. The response is parsed with
	 * SingleChhanelParser.
	 */
	public void postSingeChhanelPlan(String url,String appName, String entityId){
		
			httppost = new HttpPost(url);
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("appName", appName));
				nameValuePairs.add(new BasicNameValuePair("entityId", entityId));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
				HttpResponse response = null;
				InputSource isrc = null;

				// No inner try surrounds this call, so network and parser-setup failures both go
				// straight to the catch blocks below.
				response = httpclient.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				isrc = retrieveInputStream(resEntityGet);
				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					SingleChhanelParser single_channel_parser = new SingleChhanelParser();
					xr.setContentHandler(single_channel_parser);

				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (org.xml.sax.SAXException e) {
					e.printStackTrace();
				}
				if (isrc != null) {
					xr.parse(isrc);
				}
			} catch (org.xml.sax.SAXException e) {
				System.out.println("hi1" + e.getMessage());
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
		
	}	
	
	/**
	 * Posts five subscription fields to the given URL through httpclient. The response is parsed
	 * with SubscriptionParser.
	 */
	public void postSubscription(String url,String appName, String channelId, String msisdn, String entityType, String subsId) {
		
		httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("appName", appName));
			nameValuePairs.add(new BasicNameValuePair("channelId", channelId));
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
			nameValuePairs.add(new BasicNameValuePair("entityType", entityType));
			nameValuePairs.add(new BasicNameValuePair("subsId", subsId));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));

			HttpResponse response = null;
			InputSource isrc = null;
			try {

				response = httpclient.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				isrc = retrieveInputStream(resEntityGet);

				spf = SAXParserFactory.newInstance();
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				SubscriptionParser myRssParser = new SubscriptionParser();
				xr.setContentHandler(myRssParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (isrc != null) {
				xr.parse(isrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e.getMessage());
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}
	}

	/**
	 * Posts only the msisdn to the given URL through httpclient. The response is parsed with
	 * ActiveTVParser.
	 */
	public void postActiveTv(String url,String msisdn) {
		httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
			httppost.setEntity(new UrlEncodedFormEntity(
					nameValuePairs, "UTF-8"));

			HttpResponse response = null;
			InputSource isrc = null;

			response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			isrc = retrieveInputStream(resEntityGet);
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				ActiveTVParser myActiveTvParser = new ActiveTVParser();
				xr.setContentHandler(myActiveTvParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (isrc != null) {
				xr.parse(isrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}

	}

	/**
	 * Posts appName and msisdn through httpclient. The response is parsed with AllCtegParser,
	 * which is kept in myAllCtegParser.
	 */
	public void postFeaturedMovie(String url,String appName, String msisdn) {
		httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("appName", appName));
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));

			httppost.setEntity(new UrlEncodedFormEntity(
					nameValuePairs, "UTF-8"));

			HttpResponse response = null;
			InputSource isrc = null;
			try {

				response = httpclient.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				isrc = retrieveInputStream(resEntityGet);

				spf = SAXParserFactory.newInstance();
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				// Stored in a field, unlike most handlers in this class. After the parse, the
				// instance that received the response stays reachable through myAllCtegParser.
				myAllCtegParser = new AllCtegParser();
				xr.setContentHandler(myAllCtegParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (isrc != null) {
				xr.parse(isrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}

	}

	/**
	 * Posts appName and msisdn through httpclient. The response is parsed with MoviePackParser,
	 * stored in myMoviePackParser.
	 */
	public void postMoviePack(String url,String appName, String msisdn) {
		httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("appName", appName));
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));

			httppost.setEntity(new UrlEncodedFormEntity(
					nameValuePairs, "UTF-8"));

			HttpResponse response = null;
			InputSource isrc = null;

			response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			isrc = retrieveInputStream(resEntityGet);

			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				// A new handler replaces any earlier one on each call, so the field only reflects
				// the latest response.
				myMoviePackParser = new MoviePackParser();
				xr.setContentHandler(myMoviePackParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (isrc != null) {
				xr.parse(isrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}

	}

	/**
	 * Posts seven category-paging fields through httpclient and parses the response with
	 * MovieCtegoryParser. The pageNo and size values are passed through as strings, unvalidated.
	 */
	public void postCtegInfo(String url,String protocol, String catId,
			String deviceModel, String version, String pageNo, String size,
			String msisdn) {
		httppost = new HttpPost(url);
		try {
			// The capacity of 2 is only an initial size. The list grows to hold all seven pairs
			// added below.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("protocol", protocol));
			nameValuePairs.add(new BasicNameValuePair("catId", catId));
			nameValuePairs.add(new BasicNameValuePair("deviceModel",
					deviceModel));
			nameValuePairs.add(new BasicNameValuePair("version", version));
			nameValuePairs.add(new BasicNameValuePair("pageNo", pageNo));
			nameValuePairs.add(new BasicNameValuePair("size", size));
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));

			httppost.setEntity(new UrlEncodedFormEntity(
					nameValuePairs, "UTF-8"));

			HttpResponse response = null;
			InputSource isrc = null;

			response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			isrc = retrieveInputStream(resEntityGet);

			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				myMovieCtegoryParser = new MovieCtegoryParser();
				xr.setContentHandler(myMovieCtegoryParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (isrc != null) {
				xr.parse(isrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}

	}

	/**
	 * Posts pack-detail fields through httpclient. The response is parsed with a local
	 * Movie_PackDetailParser.
	 */
	public void postMoviePackDetail(String url,String protocol, String catId,
			String deviceModel, String version, String msisdn) {
		httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("protocol", protocol));
			// The catId argument is sent under the form name packId.
			nameValuePairs.add(new BasicNameValuePair("packId", catId));
			nameValuePairs.add(new BasicNameValuePair("deviceModel",
					deviceModel));
			nameValuePairs.add(new BasicNameValuePair("version", version));
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));

			httppost.setEntity(new UrlEncodedFormEntity(
					nameValuePairs, "UTF-8"));

			HttpResponse response = null;
			InputSource isrc = null;

			response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			isrc = retrieveInputStream(resEntityGet);

			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				Movie_PackDetailParser myMovieCtegoryParser = new Movie_PackDetailParser();
				xr.setContentHandler(myMovieCtegoryParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (isrc != null) {
				xr.parse(isrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}

	}

	/**
	 * Posts the mobile number and code as the mobileno and message fields through httpclient. The
	 * response is parsed with MovieCtegoryParser.
	 */
	public void postOtp(String url,String mobile, String code) {
		httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					2);
			nameValuePairs.add(new BasicNameValuePair("mobileno", mobile));
			nameValuePairs.add(new BasicNameValuePair("message", code));

			httppost.setEntity(new UrlEncodedFormEntity(
					nameValuePairs, "UTF-8"));

			HttpResponse response = null;
			InputSource isrc = null;

			response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			isrc = retrieveInputStream(resEntityGet);

			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				// Overwrites the same myMovieCtegoryParser field that postCtegInfo sets. A later
				// call to either method replaces the other's handler.
				myMovieCtegoryParser = new MovieCtegoryParser();
				xr.setContentHandler(myMovieCtegoryParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (isrc != null) {
				xr.parse(isrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}

	}

	/**
	 * Posts the msisdn through httpclient. The response is parsed with ActiveMovieParser.
	 */
	public void postActiveMovie(String url,String msisdn) {
		httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
			httppost.setEntity(new UrlEncodedFormEntity(
					nameValuePairs, "UTF-8"));

			HttpResponse response = null;
			InputSource isrc = null;

			response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			isrc = retrieveInputStream(resEntityGet);
			spf = SAXParserFactory.newInstance();
			try {
				sp = spf.newSAXParser();
				xr = sp.getXMLReader();
				ActiveMovieParser myActiveMovieParser = new ActiveMovieParser();
				xr.setContentHandler(myActiveMovieParser);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (org.xml.sax.SAXException e) {
				e.printStackTrace();
			}
			if (isrc != null) {
				xr.parse(isrc);
			}
		} catch (org.xml.sax.SAXException e) {
			System.out.println("hi1" + e);
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			System.out.println(e);
		} catch (ParseException e) {
		}

	}

	
	/**
	 * Posts protocol, movId and msisdn through httpclient. The response is parsed with
	 * MoveiPartParser.
	 */
	public void postMoviePart(String url,String protocal, String movieId, String msisdn) {
		
		httppost = new HttpPost(url);
		
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("protocol", protocal));
				nameValuePairs.add(new BasicNameValuePair("movId", movieId));
				nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
				httppost.setEntity(new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8"));

				HttpResponse response = null;
				InputSource isrc = null;

				response = httpclient.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				isrc = retrieveInputStream(resEntityGet);
				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					MoveiPartParser myMoviePart = new MoveiPartParser();
					xr.setContentHandler(myMoviePart);

				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (org.xml.sax.SAXException e) {
					e.printStackTrace();
				}
				if (isrc != null) {
					xr.parse(isrc);
				}
			} catch (org.xml.sax.SAXException e) {
				System.out.println("hi1" + e);
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
	}

	/**
	 * Posts movie subscription fields and parses the response with SubscriptionParser. A
	 * SAXException from the parse is caught and dropped without any output.
	 */
	public void postMoviesubsc(String url,String apName, String padkid, String type, String msisdn) {
		httppost = new HttpPost(url);
		try {
			try {
				System.out.println("In parser movies........1");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("appName", apName));
				nameValuePairs.add(new BasicNameValuePair("movId", padkid));
				nameValuePairs.add(new BasicNameValuePair("type", type));
				nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));

				httppost.setEntity(new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8"));

				HttpResponse response = null;
				InputSource isrc = null;
				// Sent through the client field, so the connection settings are those of whichever
				// client another method stored there last.
				response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				isrc = retrieveInputStream(resEntityGet);

				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					System.out.println("In parser movies........2");
					SubscriptionParser myRssParser = new SubscriptionParser();
					System.out.println("In parser movies........3");
					xr.setContentHandler(myRssParser);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (org.xml.sax.SAXException e) {
					e.printStackTrace();
				}
				if (isrc != null) {
					xr.parse(isrc);
				}
			} catch (org.xml.sax.SAXException e) {
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts pack subscription fields through the client field and parses the response with
	 * SubscriptionParser.
	 */
	public void postSubscribe(String url,String apName, String padkid,String msisdn, String entityType) {
		httppost = new HttpPost(url);
		try {
			try {
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("appName", apName));
				nameValuePairs.add(new BasicNameValuePair("packId", padkid));
				nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
				nameValuePairs.add(new BasicNameValuePair("entityType",entityType));

				httppost.setEntity(new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8"));

				HttpResponse response = null;
				InputSource isrc = null;
				response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				isrc = retrieveInputStream(resEntityGet);

				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					
					SubscriptionParser myRssParser = new SubscriptionParser();
					xr.setContentHandler(myRssParser);
					// The parse runs inside the setup try, so a SAXException from a malformed
					// response is caught by the catch just below and printed with its stack trace.
					if (isrc != null) {
						xr.parse(isrc);
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (org.xml.sax.SAXException e) {
					e.printStackTrace();
				}
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts appName, packId and msisdn through a new client local to this call. The response is
	 * parsed with Unsub_Parser.
	 */
	public void postUnsubscribe(String url,String apName, String padkid, String msisdn) {
		httppost = new HttpPost(url);
		
		try {
			try {
				// This local variable shadows the client field, so the client created here is used
				// only for this request and the field is unchanged.
				HttpClient client = new DefaultHttpClient();

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("appName", apName));
				nameValuePairs.add(new BasicNameValuePair("packId", padkid));
				nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));

				httppost.setEntity(new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8"));

				HttpResponse response = null;
				InputSource isrc = null;
				response = client.execute(httppost);
				HttpEntity resEntityGet = response.getEntity();
				isrc = retrieveInputStream(resEntityGet);

				spf = SAXParserFactory.newInstance();
				try {
					sp = spf.newSAXParser();
					xr = sp.getXMLReader();
					Unsub_Parser myUnsubParser = new Unsub_Parser();
					xr.setContentHandler(myUnsubParser);

				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (org.xml.sax.SAXException e) {
					e.printStackTrace();
				}
			
				if (isrc != null) {
					xr.parse(isrc);
				}
			} catch (org.xml.sax.SAXException e) {
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				System.out.println(e);
			} catch (ParseException e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Wraps a response body as a UTF-8 character source for SAX. It returns null if the content
	 * cannot be obtained, which leads callers to skip parsing.
	 */
	private InputSource retrieveInputStream(HttpEntity httpEntity) {
		InputSource insrc = null;
		try {
			// Any exception, including a null entity or a failure from getContent, is dropped here
			// and leaves insrc null.
			insrc = new InputSource(new InputStreamReader( httpEntity.getContent(),"utf-8"));
		} catch (Exception e) {
		}
		// The reader is not closed here. It is left for the parser to consume.
		return insrc;
	}

	// Escapes XML special characters in a value placed into a request envelope; null becomes "null"
	private static String escapeXml(String value) {
		// "&" is replaced first so the entities added later are not escaped again. For example,
		// "a<b" becomes "a&lt;b", whereas replacing "&" afterwards would turn it into
		// "a&amp;lt;b".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}



}
