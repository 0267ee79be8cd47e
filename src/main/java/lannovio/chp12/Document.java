/*
 * Holds a file name and a display title for one search result, both set by the constructor and
 * read through plain getters.
 */
package lannovio.chp12;

public class Document 
{
       String                                    sFileName = "",
                                                 sTitle = "";
       
public Document(String fName, String title)
{
                                sFileName = fName;
                                sTitle = title;
}

public String getFileName()
{
                                return sFileName;
}

public String getTitle()
{
                                return sTitle;
}

} // class Document
