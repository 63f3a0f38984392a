import com.atlascopco.hunspell.Hunspell;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

public class ST96SpellChecker {
	
	protected static void printUsage() {
		String nl = System.getProperty("line.separator");

		StringBuffer msg = new StringBuffer();
		msg.append("usage: ST96SpellChecker [mandatory] 1 2 3 [optional] -a 4 -c 5 -o 6" + nl + nl);
		msg.append("mandatory arguments: " + nl);
		msg.append(" 1. words file path=<path>\tpath to file containing words to be checked, e.g st96words.txt" + nl);
		msg.append(" 2. dictionary file path=<path>\tpath to language dictionary file, e.g. en_GB-large.dic" + nl);
		msg.append(" 3. affix file path=<path>\tpath to language affix file, e.g. en_GB-large.aff" + nl + nl);

		msg.append("optional: " + nl);
		msg.append(" -a  4. words affix file path=<path>\tpath to custom affix file containing words to be checked, e.g CustomWords-ST96-aff.txt" + nl);
		msg.append(" -c  5. custom words file path=<path>\tpath to custom words file, e.g. CustomWords-ST96.txt" + nl);
		msg.append(" -o  6. output xml file path=<path>\tpath to output file, e.g. output.xml" + nl + nl);
		
		msg.append("  -help, -h, -?          print this message" + nl);
	
		System.out.println(msg.toString());
	}

	public static void main(String args[]) throws Exception {
	
	    // Checked before any help flag, so "-h" alone prints usage here; fewer than three
	    // arguments never reaches the Hunspell constructor.
	    if (args.length < 3) {
			printUsage();
			return;
		}
	    
	    ArrayList<String> wordList = new ArrayList<>();			    
	    
		File file = new File(args[0]);
		File outputFile = new File("output.xml");
		
		
		
        String hunspellDictionaryPath = args[1];
        String hunspellAffixPath = args[2];

        // The dictionary must be loaded before the loop, because "-a" and "-c" add words to this
        // instance while options are parsed.
        Hunspell hunspell = new Hunspell(hunspellDictionaryPath, hunspellAffixPath);
        // Options are read only after the first three positional paths are consumed, but the scan
        // starts at index 0, so a positional path spelled "-a", "-c", "-o" or "-h" is also treated
        // as a flag; each flag reads the next argument as its value, and one without a value prints usage.
        for (int i = 0; i < args.length; i++) {
    		String arg = args[i];
    		//print message and exit
    		if (arg.equals("-help") || arg.equals("-h") || arg.equals("-?") || (i == args.length - 1 && (arg.equals("-a") || arg.equals("-c") || arg.equals("-o")))) {
    			printUsage();
    			return;
    		}
    		
    		//affix file path to be added to spellchecker dictionary
    		if (arg.equals("-a")) {
    			File cusfilef = new File(args[i+1]); 
    			try (Scanner scanf = new Scanner(cusfilef)) {
    				while(scanf.hasNextLine()) {
    					// Each line is "word:affixModel"; a line without a colon gives one element
    					// and is skipped, and text after a second colon is ignored.
    					String [] wfl = scanf.nextLine().split(":");
    					if(wfl.length > 1) {
    						hunspell.addWithAffix(wfl[0], wfl[1]); //user defined	
    					}
    				}
    				scanf.close();
    			} catch (FileNotFoundException e) {
                    throw e;
                }
    		}
    		
    		//additional word file paths to be added to spellchecker dictionary
    		if (arg.equals("-c")) {
    			File cusfile = new File(args[i+1]); 
    			try (Scanner scan = new Scanner(cusfile)) {
    				while(scan.hasNextLine()) {
    					hunspell.add(scan.nextLine());
        										
    				}
    				scan.close();
    			} catch (FileNotFoundException e) {
                    throw e;
                }
    		}
    		
    		// output file path
    		if (arg.equals("-o")) {
            	outputFile = new File(args[i+1]);
			}
           
        }
             
             
        //file to be checked
    	try (Scanner scan = new Scanner(file)) {
			while(scan.hasNextLine()) {
				wordList.add(scan.nextLine());
			}
			scan.close();			
		} catch (FileNotFoundException e) {
			throw e;
		}
    
        //creates and iterator to loop through words - removes duplicates, converts to list and sorts alphabetically        						
        Set<String > set = new HashSet<>();
        
        for(int j = 0; j<wordList.size(); j++) {
        	// Lines may hold several comma separated words, so "cat,dog" and "dog" give two
        	// distinct words; spaces around commas are kept as part of the word.
        	String[] words = wordList.get(j).split(","); 
            for (String word : words) {
                set.add(word); 
            }
        }
            
        List<String> SortedWords = new ArrayList<String>(set);        
        // Sorting the deduplicated set gives a stable entry order, since HashSet iteration order
        // is unspecified.
        Collections.sort(SortedWords);
	        
		Iterator<String> it = SortedWords.iterator();
		String word = "";
		
		//create output file and write results
	    XMLOutputFactory factory = XMLOutputFactory.newInstance();    
	    // Without "-o" this overwrites output.xml in the working directory.
	    FileWriter fileWriter = new FileWriter(outputFile, StandardCharsets.UTF_8);
	    XMLStreamWriter writer = factory.createXMLStreamWriter(fileWriter);
	    
	    writer.writeStartDocument();
	    writer.writeStartElement("ST96SpellingIssues");
	    writer.writeCharacters("\n");
	    
	    while (it.hasNext()) {	//checks for word in iterator
	    	
	    	word = it.next();
	    	
        	if (!hunspell.spell(word)) {
        		writer.writeStartElement("entry");    		 
        		writer.writeAttribute("word", word);
        		// The suggestion list prints as "[a, b]", so removing the brackets leaves "a, b"
        		// in the attribute.
        		writer.writeAttribute("suggestions", hunspell.suggest(word).toString().replace("[", "").replace("]", ""));
        		writer.writeEndElement();
        		writer.writeCharacters("\n");
        	 }
        }
	
	    writer.writeEndElement();
	    writer.writeEndDocument();
	    writer.flush();
	    writer.close();
	    fileWriter.close();
	
	}

}
