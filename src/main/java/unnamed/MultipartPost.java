/*
 * Builds a multipart/form-data request body once, in the constructor, and posts it with send. The
 * body holds a part for each entry of params, then a file part with its headers, the file bytes
 * and the closing boundary. send opens an HTTP connection to the stored url, writes that body and
 * returns the response bytes. isEmpty is a separate text check.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

public class MultipartPost {

/**
 * The same constant goes into the body and into the Content-Type header, so the server can find
 * the part breaks.
 */
private static final String BOUNDARY = "----------V2ymHFg03ehbqgZCaKO6jy";
private byte[] body = null;
private String url = null;
/** Creates a new instance of MultipartPost */

public MultipartPost (String url,Hashtable params, String filefield, String fileName,String fileType, byte[] fileBytes) {
  
try {
this.url = url;
String boundary = BOUNDARY;
// The leading CRLF ends the file content and the trailing -- marks the last part.
String _boundary = "\r\n--" + BOUNDARY + "--\r\n";
byte[] _boundaryBytes = _boundary.getBytes();
String bodyTop = buildHeader(boundary, params, filefield, fileName, fileType);
byte[] bodyTopBytes = bodyTop.getBytes();
ByteArrayOutputStream os = new ByteArrayOutputStream();
os.write(bodyTopBytes);
os.write(fileBytes);
// The body must be complete here because send writes it as is; if any step throws, body stays
// null.
os.write(_boundaryBytes);
body = os.toByteArray();
os.close();

}
catch (Exception e){
                   System.out.println("errror inside 1234:"+e);
};
}

private static String buildHeader (String boundary, Hashtable params, String filefield, String fileName,String contentType) {
StringBuffer bodyTop = new StringBuffer();
bodyTop.append("--");
bodyTop.append(boundary);
bodyTop.append("\r\n");

// Hashtable enumeration order is not defined, so the order of the form fields in the body may
// vary.
Enumeration enumKey = params.keys();

while (enumKey.hasMoreElements()) {
    String key = (String) enumKey.nextElement();
    String value = (String) params.get(key);

    // Each field becomes a disposition line, a blank line, the value, then the next boundary line,
    // which also opens the following part.
    bodyTop.append("Content-Disposition: form-data; name=\"" + key + "\"");
    bodyTop.append("\r\n");
    bodyTop.append("\r\n");
    bodyTop.append(value);
    bodyTop.append("\r\n");
    bodyTop.append("--");
    bodyTop.append(boundary);
    bodyTop.append("\r\n");

}

bodyTop.append("Content-Disposition: form-data; name=\"" + filefield + "\"; filename=\"" + fileName + "\"" + "\r\n");
bodyTop.append("Content-Type: " + contentType + "\r\n\r\n");
return bodyTop.toString();

}



public byte[] send () {
       
	HttpConnection conn = null;
	InputStream inStr = null;
	OutputStream opstr = null;
	ByteArrayOutputStream os = new ByteArrayOutputStream ();
	byte[] inBuf = null;
     
	try {
		
                    conn = (HttpConnection)Connector.open(url);
                    // Headers and method must be set before openOutputStream, since a MIDP
                    // connection leaves its setup state once a stream is opened.
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY); 
                    conn.setRequestMethod(HttpConnection.POST);
                    opstr = ((OutputConnection)conn).openOutputStream();
                    opstr.write(body);
                    opstr.close();
                    inStr = ((InputConnection)conn).openInputStream();
                    int b;
                     
                    // Reads one byte at a time until end of stream, collecting the whole response
                    // in memory.
                    while ((b=inStr.read()) != -1) {
                    os.write (b);
                     }
    
                    inBuf = os.toByteArray ();
                    }
                    catch (Exception ex) {
                                          // Errors are only printed; inBuf then stays null, so
                                          // callers get null instead of a partial response.
                                          ex.printStackTrace();
                             }
    
                    finally {
                             try {
                                  os.close();
                                  if (inStr != null) {
                                  inStr.close ();
                                  }
                                  if (conn != null) {
                                  conn.close ();
                                  }
                                  if (opstr != null) {
                                  opstr.close ();
                                  }
                                  }
                                  catch (Exception ex) {
                                  ex.printStackTrace();
                                  }
                              }

                    return inBuf;
        }
      public static boolean isEmpty(String txt) {
      // True for null, empty or whitespace-only text; for example "  " gives true.
      if (txt == null || txt.trim().length() == 0) {
       return true;
        }
      return false;
      }

      private MultipartPost() {
      }
     }
