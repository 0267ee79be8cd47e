/*
 * Stand-in for the search server that SearchClient talks to; the real server is not part of this
 * project. Run from the project root: java stubs/SearchServer.java FOLDER
 */

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;

/**
 * Serves the plain-text files of one folder on port 8511, one request a connection. A file's first
 * line is its title, its second line its keywords, and the lines after them its text.
 */
public class SearchServer 
{
       File                                      fFolder;

public SearchServer(File folder)
{
                                fFolder = folder;
} // SearchServer(...)

/**
 * Reads a document file into its title, keywords and text, in that order.
 */
String[] readDocument(File f) throws IOException
{
       BufferedReader                            in;
       String                                    sTitle,
                                                 sKeywords,
                                                 sLine;
       StringBuilder                             sbText = new StringBuilder();

       in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
       try
       {
                                sTitle = in.readLine();
                                sKeywords = in.readLine();

                                while((sLine = in.readLine()) != null)
                                {
                                      if(sbText.length() > 0)
                                            sbText.append('\n');

                                      sbText.append(sLine);
                                }
       }
       finally
       {
                                in.close();
       }

       return new String[] { sTitle == null ? "" : sTitle,
                             sKeywords == null ? "" : sKeywords,
                             sbText.toString() };
} // readDocument(...)

/**
 * Answers a <SEARCH> request: the match count, then each match's file name and title, in
 * file-name order. A document matches when the text occurs, ignoring case, in a ticked field.
 */
void search(DataInputStream din, DataOutputStream dout) throws IOException
{
       String                                    sText = din.readUTF().toLowerCase();
       boolean[]                                 bFields = { din.readBoolean(),
                                                             din.readBoolean(),
                                                             din.readBoolean() };
       File[]                                    files = fFolder.listFiles();
       Vector<String[]>                          vMatches = new Vector<String[]>();

                                Arrays.sort(files);

                                for(int i = 0; i < files.length; i++)
                                {
                                      if(files[i].isFile() == false)
                                            continue;

                                      String[] sDocument = readDocument(files[i]);

                                      for(int j = 0; j < bFields.length; j++)
                                      {
                                            if(bFields[j] && sDocument[j].toLowerCase().contains(sText))
                                            {
                                                  vMatches.addElement(new String[] { files[i].getName(),
                                                                                     sDocument[0] });
                                                  break;
                                            }
                                      }
                                } // for(...)

                                dout.writeInt(vMatches.size());

                                for(int i = 0; i < vMatches.size(); i++)
                                {
                                      dout.writeUTF(vMatches.elementAt(i)[0]);
                                      dout.writeUTF(vMatches.elementAt(i)[1]);
                                }
} // search(...)

/**
 * Answers a <GET-DOC> request with the named document's text. A name that is not a file of the
 * folder itself gets no answer.
 */
void getDocument(DataInputStream din, DataOutputStream dout) throws IOException
{
       File                                      f = new File(fFolder, din.readUTF());

                                if(f.getParentFile().equals(fFolder) && f.isFile())
                                      dout.writeUTF(readDocument(f)[2]);
} // getDocument(...)

/**
 * Reads the tag of one connection's request and answers it.
 */
void serve(Socket s) throws IOException
{
       DataInputStream                           din = new DataInputStream(s.getInputStream());
       DataOutputStream                          dout = new DataOutputStream(s.getOutputStream());
       String                                    sTag = din.readUTF();

                                if(sTag.equals("<SEARCH>"))
                                      search(din, dout);
                                else if(sTag.equals("<GET-DOC>"))
                                      getDocument(din, dout);

                                dout.flush();
} // serve(...)

public static void main(String[] args) throws IOException
{
       SearchServer                              server;
       ServerSocket                              listener;

       if(args.length != 1 || new File(args[0]).isDirectory() == false)
       {
                                System.out.println("Usage: java stubs/SearchServer.java FOLDER");
                                System.exit(2);
       }

                                server = new SearchServer(new File(args[0]));
                                listener = new ServerSocket(8511);
                                System.out.println("Search server on port 8511 serving " + args[0]);

                                while(true)
                                {
                                      Socket s = listener.accept();

                                      try
                                      {
                                            server.serve(s);
                                      }
                                      catch(IOException e)
                                      {
                                            System.out.println("Error in serving request.\nError: " + e.toString());
                                      }
                                      finally
                                      {
                                            s.close();
                                      }
                                } // while(...)
} // main(...)

} // class SearchServer
