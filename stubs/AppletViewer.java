/*
 * A plain stand-in for the applet host (a browser or an applet viewer), which no longer ships
 * with the JDK. It is not part of the program; run it with the Java source launcher:
 *
 *   java -cp target/classes stubs/AppletViewer.java [name=value ...]
 *
 * It puts a DcheApplet in a Frame, answers the applet's getParameter from the name=value
 * arguments, takes the current directory as the document base, calls init() and start(), and on
 * closing calls stop() and destroy() and exits.
 */
import dche.DcheApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppletViewer {
	public static void main(String[] args) throws Exception {
		final Map<String, String> params = new HashMap<String, String>();
		for ( String arg : args ) {
			int i = arg.indexOf('=');
			if ( i > 0 ) params.put(arg.substring(0, i), arg.substring(i + 1));
		}
		final URL base = new File(".").getCanonicalFile().toURI().toURL();
		final DcheApplet applet = new DcheApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		final Frame frame = new Frame("DcheApplet");
		frame.add(applet);
		frame.setSize(800, 600);
		applet.init();
		applet.start();
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
}
