package lannovio.chp12;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lannovio.chp10.Grid;

/**
 * Applet that sends a search query and lists the titles found; choosing a title loads that
 * document's text into the text area.
 */
public class SearchForm extends Applet 
                        implements ActionListener
{
       TextField                                 txtSearchText = new TextField();
       Checkbox                                  chkTitle = new Checkbox("Title"),
                                                 chkKeyword = new Checkbox("Keyword"),
                                                 chkText = new Checkbox("Text");
       Button                                    cmdSearch = new Button("Search");
       List                                      lstResults = new List();
       TextArea                                  txtDocumentView = new TextArea();
       Document[]                                docs;
               
public void init()
{      	       
                                /* the grid is 8 columns by 8 rows. each component 
                                 * has an x and y coordinate and an optional 
                                 * width and height. if the width and height are
                                 * not specified, they are taken to be 1, 1. to
                                 * specify a preferred size of a component, append
                                 * ... ,p to its coordinates
                                 */
                                setLayout(new Grid(8, 8, 2, 2));
       	        
                                // add the components to the grid
                                add("1,1", new Label("Search:"));
                                // "2,1,2,1" spans columns 2 and 3 of row 1, which leaves column 4
                                // for the button.
                                add("2,1,2,1", txtSearchText);
                                add("4,1", cmdSearch);
                                add("1,2", chkTitle); 
                                add("2,2", chkKeyword);
       	  		        add("3,2", chkText);
       	        
                                add("1,4", new Label("Results:"));
                                // Columns 1 to 4 and rows 5 to 8: the bottom-left quarter of the
                                // grid.
                                add("1,5,4,4", lstResults);

                                add("6,1,2,1", new Label("Text Document:"));
                                // Columns 5 to 8 and rows 2 to 8, reaching the grid's right and
                                // bottom edges; a larger span would run past the container.
                                add("5,2,4,7", txtDocumentView);

                                // turn on the action listeners
                                cmdSearch.addActionListener(this);
                                lstResults.addActionListener(this);

} // init()

public void actionPerformed(ActionEvent ae)
{       
       // An unsigned applet may open sockets only to the host it was loaded from, so the server
       // host comes from the code base. Each event builds its own client, and the request runs on
       // the event thread, so the form does not respond until the request returns.
       SearchClient                              search = new SearchClient(getCodeBase().getHost(), 8511);
                            
                            // take action based upon which component did the notifying
                            if(ae.getSource() == cmdSearch)
                            {
                                docs = search.performSearch(txtSearchText.getText(),
                                                                           chkTitle.getState(),
                                                                           chkKeyword.getState(),
                                                                           chkText.getState());
                                
                                // docs is replaced on every search. A null result clears the list,
                                // and a later selection then finds nothing.
                                if(docs != null)
                                {
                                    lstResults.removeAll();
                                    
                                    for(int i = 0; i < docs.length; i++)
                                        lstResults.addItem(docs[i].getTitle());
                                } // if(...)
                                else
                                    lstResults.removeAll();
                                        
                            } // cmdSearch
                            else if(ae.getSource() == lstResults)
                            {
                                if(docs != null)
                                {
                                    // A List action command is the text of the chosen item. The
                                    // look-up starts at the selected item, so of documents with
                                    // duplicate titles the chosen one is loaded.
                                    String sTitle = ae.getActionCommand();
                                    
                                    for(int i = Math.max(lstResults.getSelectedIndex(), 0); i < docs.length; i++)
                                    {
                                        if(docs[i].getTitle().equals(sTitle) == true)
                                        {
                                            String sDocumentText = search.getDocumentText(docs[i].getFileName());
                                            
                                            txtDocumentView.setText(sDocumentText);
                                            break;
                                            
                                        }
                                        
                                    } 
                                    
                                } // if(...)
                                        
                            }

} // actionPerformed(...)

} // class SearchForm
