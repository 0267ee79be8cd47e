/*
 * Stand-in for the applet host (a browser or appletviewer), which is not to be had for Java 17.
 * Run from the project root after the build: java -cp target/classes stubs/AppletHost.java
 */

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import lannovio.chp12.SearchForm;

/**
 * Shows a SearchForm in a 640 by 400 window, as an applet tag would size it, with a code base on
 * this machine, so the form reaches the search server on localhost.
 */
public class AppletHost implements AppletStub 
{
       URL                                       uCodeBase;
       boolean                                   bActive = false;

public AppletHost() throws MalformedURLException
{
                                uCodeBase = new URL("http", "localhost", "/");
} // AppletHost()

public boolean isActive()
{
                                return bActive;
}

public URL getDocumentBase()
{
                                return uCodeBase;
}

public URL getCodeBase()
{
                                return uCodeBase;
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

/**
 * Creates the form, gives it this stub, calls init and start, and shows it. Closing the window
 * stops and destroys the form and ends the program.
 */
public static void main(String[] args) throws MalformedURLException
{
       final AppletHost                          host = new AppletHost();
       final SearchForm                          form = new SearchForm();
       final Frame                               frame = new Frame("SearchForm");

                                form.setStub(host);
                                frame.add(form);
                                frame.setSize(640, 400);
                                form.init();
                                form.start();
                                host.bActive = true;

                                frame.addWindowListener(new WindowAdapter()
                                {
                                      public void windowClosing(WindowEvent we)
                                      {
                                            host.bActive = false;
                                            form.stop();
                                            form.destroy();
                                            frame.dispose();
                                            System.exit(0);
                                      }
                                });

                                frame.setVisible(true);
} // main(...)

} // class AppletHost
