/*
 * Talks to a search server over a new TCP socket per request with DataOutputStream and
 * DataInputStream: each request sends a tag string and its arguments, then reads the reply on the
 * same connection. performSearch sends a query with three field flags and builds Document objects
 * from the returned file names and titles; getDocumentText fetches one document's text by file
 * name. Both methods print I/O failures to standard output, return null for them, and close their
 * socket in a finally block.
 */
package lannovio.chp12;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class SearchClient 
{
       /**
        * Server address and port given at construction; no connection is opened until a request is
        * made.
        */
       String                                    sHostName = "";
       int                                       iPort;
       
public SearchClient(String sServer, int port)
{
                                sHostName = sServer;
                                iPort = port;
                                
} // SearchClient(...)

public Document[] performSearch(String sSearchText, 
                                boolean bSearchTitle, boolean bSearchKeyword,
                                boolean bSearchText)
{     
       Socket                                    ss = null;
       DataInputStream                           din;
       DataOutputStream                          dout;
       Document[]                                tmpDocuments = null;
       int                                       iMatchCount = 0;
        
       try
       {
                                ss = new Socket(sHostName, iPort);       
                                din = new DataInputStream(ss.getInputStream());
                                dout = new DataOutputStream(ss.getOutputStream());
                                
                                // Request layout: tag, query text, then the title, keyword and
                                // text flags in that order, each boolean written as one byte, so
                                // the server must read them in the same order.
                                dout.writeUTF("<SEARCH>");
                                dout.writeUTF(sSearchText);
                                dout.writeBoolean(bSearchTitle);
                                dout.writeBoolean(bSearchKeyword);
                                dout.writeBoolean(bSearchText);
                                
                                // Reply layout: a count, then for each match its file name
                                // followed by its title. A count of 0 or less reads nothing more
                                // and leaves the result null, the same value returned on failure.
                                iMatchCount = din.readInt();
                                
                                if(iMatchCount > 0)
                                {
                                      tmpDocuments = new Document[iMatchCount];
                                       
                                      for(int i = 0; i < iMatchCount; i++)
                                      {
                                                     String sFileName = din.readUTF();
                                                     String sTitle = din.readUTF();
                                        
                                                     tmpDocuments[i] = new Document(sFileName, sTitle);
                                      }
                                }
                                
                                ss.close();
       }
       catch(IOException e)
       {
                                System.out.println("Error in performing search.\nError: " + e.toString());
                                // A reply cut short leaves null entries, so none of it is returned.
                                tmpDocuments = null;
       }
       finally
       {
                                close(ss);
       }
       
       return tmpDocuments;
} // performSearch(...)

/**
 * Returns null if connecting, sending or reading fails.
 */
public String getDocumentText(String sFileName)
{
       Socket                                    ss = null;
       DataInputStream                           din;
       DataOutputStream                          dout;
       String                                    sDocText = null;
        
       try
       {
                                ss = new Socket(sHostName, iPort);       
                                din = new DataInputStream(ss.getInputStream());
                                dout = new DataOutputStream(ss.getOutputStream());
                                
                                dout.writeUTF("<GET-DOC>");
                                dout.writeUTF(sFileName);
                                // The whole text arrives as one readUTF string, whose two-byte
                                // length prefix limits it to 65535 bytes of encoded text.
                                sDocText = din.readUTF();
                                
                                ss.close();
       }
       catch(IOException e)
       {
                                System.out.println("Error in getting document.\nError: " + e.toString());
       }
       finally
       {
                                close(ss);
       }
       
       return sDocText;
} // getDocumentText(...)

/**
 * Closes the socket of a request, if it was opened; closing one twice does nothing.
 */
void close(Socket ss)
{
       try
       {
                                if(ss != null)
                                      ss.close();
       }
       catch(IOException e)
       {
       }
} // close(...)
       
} // public class SearchClient
