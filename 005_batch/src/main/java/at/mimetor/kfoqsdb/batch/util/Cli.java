package at.mimetor.kfoqsdb.batch.util;

import at.mimetor.kfoqsdb.batch.services.BatchOptions;
import at.mimetor.tools.logging.SLF4J;

import javax.inject.Inject;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;

public class Cli {
	
	@Inject
	@SLF4J
	private Logger log;
	private static final Options options = new Options();
	
	static {
		// Parameter für die Kommandozeile
		options.addOption("h", "help", false, "Hilfe anzeigen");
		options.addOption("g", "generate", false, "Erzeugen der Reports");
	}
	
	public BatchOptions parse(String[] args) {
		CommandLineParser parser = new GnuParser();
		
		BatchOptions batchOptions = new BatchOptions();

        try {
            CommandLine cmd = parser.parse( options, args);

            // help() ends the JVM, so with -h the -g flag is never read.
            if( cmd.hasOption("h") )
                help(0);
            
            if ( cmd.hasOption("g") ) {
            	batchOptions.setGenerateReports(true);
            }

        }
        catch( ParseException e ) {
        	// After a parse error help() exits with code 1, so callers see the failed run.
        	log.error("Fehler beim parsen der Parameter", e);
            // oops, something went wrong
            help(1);
        }
        
        // With no arguments this returns the defaults, with reports off.
        return batchOptions;
	}
	
	public void help(int exitCode){
        // This prints out some help
        HelpFormatter formater = new HelpFormatter();

        formater.printHelp( "at.mimetor.egda.vr.batch.Launcher [options]", options );
        // Exit code 0 for requested help, 1 for bad arguments.
        System.exit(exitCode);
	}

}
