/*
 * Tests SearchForm end to end over a real socket: setUp writes three documents into a temporary
 * folder, launches the search server script as a child JVM over that folder, and builds and inits
 * the form only once the server has printed its ready line. Each test then fills the form's fields
 * and calls actionPerformed directly, as the Search button or the results list would, and reads
 * the list or the document view back. tearDown ends the child process and waits for it, which
 * frees port 8511 for the next test's server.
 */
package lannovio.chp12;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives SearchForm through its own components and actionPerformed against the search server
 * stand-in, started as the README starts it over documents written by the test.
 */
public class SearchFormTest 
{
       /**
        * The folder and its files are removed after each test, so every test starts over the same
        * three documents.
        */
       @Rule
       public TemporaryFolder                    folder = new TemporaryFolder();
       /**
        * The child JVM running the server, kept so that tearDown and testSearch can end it.
        */
       Process                                   server;
       SearchForm                                form;

/**
 * Writes one document file: title, keywords, then the text.
 */
void writeDocument(String sFileName, String sContent) throws IOException
{
       FileWriter                                out = new FileWriter(new File(folder.getRoot(), sFileName));

                                out.write(sContent);
                                out.close();
} // writeDocument(...)

/**
 * Starts the server stand-in over three documents and waits for its first line, then gives a new
 * form a code base on localhost and calls init.
 */
@Before
public void setUp() throws IOException
{
       BufferedReader                            in;
       String                                    sLine;

                                // Each file holds a title line, a keywords line and text lines;
                                // the mixed cases JAVA, Java and java exercise the server's
                                // case-insensitive match, and a.txt holds java only in its
                                // keywords.
                                writeDocument("a.txt", "Walking\nJAVA, island\nA walk on the island.\n");
                                writeDocument("b.txt", "Java Applets\nawt\nLine one.\nLine two.\n");
                                writeDocument("c.txt", "Sockets\nnetwork\nJava sockets.\n");

                                // Runs the server from source with the same JDK as the test;
                                // merging stderr into stdout makes a startup error the first line,
                                // which then appears in the assertion message.
                                server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                                                            "stubs/SearchServer.java",
                                                            folder.getRoot().getPath())
                                             .redirectErrorStream(true).start();
                                in = new BufferedReader(new InputStreamReader(server.getInputStream()));
                                // Blocks until the server prints; the server prints this line only
                                // after binding its socket, so no search can be refused for coming
                                // too early.
                                sLine = in.readLine();
                                assertTrue("search server did not start: " + sLine,
                                           sLine != null && sLine.startsWith("Search server on port 8511"));

                                form = new SearchForm();
                                form.setStub(new AppletStub()
                                {
                                      public boolean isActive()
                                      {
                                            return true;
                                      }

                                      public URL getDocumentBase()
                                      {
                                            return getCodeBase();
                                      }

                                      public URL getCodeBase()
                                      {
                                            try
                                            {
                                                  return new URL("http", "localhost", "/");
                                            }
                                            catch(MalformedURLException e)
                                            {
                                                  throw new RuntimeException(e);
                                            }
                                      }

                                      public String getParameter(String name)
                                      {
                                            return null;
                                      }

                                      public AppletContext getAppletContext()
                                      {
                                            return null;
                                      }

                                      public void appletResize(int width, int height)
                                      {
                                      }
                                });
                                form.init();
} // setUp()

@After
public void tearDown() throws InterruptedException
{
                                // waitFor makes sure the process is gone and its port released
                                // before the next setUp binds 8511 again.
                                server.destroy();
                                server.waitFor();
} // tearDown()

/**
 * Types the text, sets the three check boxes and presses Search.
 */
void search(String sText, boolean bTitle, boolean bKeyword, boolean bText)
{
                                form.txtSearchText.setText(sText);
                                form.chkTitle.setState(bTitle);
                                form.chkKeyword.setState(bKeyword);
                                form.chkText.setState(bText);
                                // Calls the handler directly with cmdSearch as the source, so no
                                // window has to be shown.
                                form.actionPerformed(new ActionEvent(form.cmdSearch,
                                                                     ActionEvent.ACTION_PERFORMED,
                                                                     "Search"));
} // search(...)

/**
 * Title and Keyword ticked list the documents holding the text there, in any case, in file-name
 * order; nothing ticked, no server, or a reply cut short after its first match empties the list.
 */
@Test
public void testSearch() throws InterruptedException, IOException
{
       ServerSocket                              listener;

                                // a.txt matches on its keywords JAVA, island and b.txt on its
                                // title Java Applets; c.txt has java only in its text, which is
                                // unticked.
                                search("java", true, true, false);
                                assertArrayEquals(new String[] { "Walking", "Java Applets" },
                                                  form.lstResults.getItems());

                                search("java", false, false, false);
                                assertEquals(0, form.lstResults.getItemCount());

                                // Only c.txt's text, Java sockets., holds java; the texts of a.txt
                                // and b.txt do not.
                                search("java", false, false, true);
                                assertArrayEquals(new String[] { "Sockets" }, form.lstResults.getItems());

                                // With the server gone the connection is refused, and the list
                                // must end up empty rather than keep the previous results.
                                server.destroy();
                                server.waitFor();
                                search("java", true, true, true);
                                assertEquals(0, form.lstResults.getItemCount());

                                // Bound before the thread starts, so the form's connection is
                                // accepted into the queue even if accept has not run yet.
                                listener = new ServerSocket(8511);
                                new Thread()
                                {
                                      public void run()
                                      {
                                            Socket              s;
                                            DataInputStream     din;
                                            DataOutputStream    dout;

                                            try
                                            {
                                                  s = listener.accept();
                                                  din = new DataInputStream(s.getInputStream());
                                                  dout = new DataOutputStream(s.getOutputStream());
                                                  // Consumes the request as the form sends it: tag,
                                                  // search text, then the three check box states at
                                                  // one byte each.
                                                  din.readUTF();
                                                  din.readUTF();
                                                  din.readFully(new byte[3]);
                                                  // Claims two matches but sends only one before
                                                  // closing, so reading the second file name hits the
                                                  // end of the stream.
                                                  dout.writeInt(2);
                                                  dout.writeUTF("a.txt");
                                                  dout.writeUTF("Walking");
                                                  s.close();
                                                  listener.close();
                                            }
                                            catch(IOException e)
                                            {
                                            }
                                      }
                                }.start();
                                search("java", true, true, true);
                                // The single match read before the cut is not listed either.
                                assertEquals(0, form.lstResults.getItemCount());
} // testSearch()

/**
 * Choosing a listed title shows that document's text.
 */
@Test
public void testView()
{
                                // The text applets occurs in a title only in b.txt, so Java
                                // Applets is the one listed entry.
                                search("applets", true, false, false);
                                form.actionPerformed(new ActionEvent(form.lstResults,
                                                                     ActionEvent.ACTION_PERFORMED,
                                                                     "Java Applets"));

                                // The server joins the text lines with newlines and adds none
                                // after the last, so b.txt's two lines come back without a final
                                // newline.
                                assertEquals("Line one.\nLine two.", form.txtDocumentView.getText());
} // testView()

} // class SearchFormTest
