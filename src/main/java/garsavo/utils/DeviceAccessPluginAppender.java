package garsavo.utils;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.swt.widgets.Display;

public class DeviceAccessPluginAppender extends ConsoleAppender {
	
    /**
     * Custom append that prints the message from within the UI thread.
     */
    public void append(final LoggingEvent event) {
    	
    	// Prints only the raw message, without a layout, later on the UI thread. append returns
    	// before anything is printed.
    	Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				System.out.println(event.getMessage().toString());
			}
    	});
    }
}
