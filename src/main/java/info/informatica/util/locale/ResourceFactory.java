package info.informatica.util.locale;

import info.informatica.io.AssociationException;
import info.informatica.io.Associator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Do the file-based work to load resources across locale and classloading
 * boundaries.
 * <P>
 * This abstract class relies upon a concrete ResourceFactory to implement the
 * <code>loadLocalFile</code> function, which will define the resource
 * location. For a class-based resource, for example, <code>loadLocalFile</code>
 * might look up the resource name on a {@link ClassLoader} or the system class-
 * loader; for a file-based resource, the localized file name might be
 * constructed from a root directory and used to look up the resource in the
 * filesystem.
 * 
 * <P>
 * To instantiate the resource, this class uses an {@link Associator} object.
 * It returns a constructed resource if available or, otherwise, the stream
 * itself.
 * 
 * <P>
 * To instantiate a resource of any custom type, there are two possible
 * solutions. The first involves overriding the
 * <code>instantiateObject</code> method in a subclassed ResourceFactory; the
 * second involves passing an externally provided {@link Associator} to the
 * constructor.
 */
public abstract class ResourceFactory {
	private Associator assoc = null;

	static Logger log = Logger.getLogger(ResourceFactory.class.getName());
	
	/**
	 * Default constructor, using a new {@link Associator}.
	 */
	public ResourceFactory() {
		this(new Associator());
	}
	
	/**
	 * @param assoc
	 *            instance of {@link Associator} to create objects
	 * @throws NullPointerException
	 *             if <code>assoc</code> is <code>null</code>.
	 */
	public ResourceFactory(Associator assoc) {
		// Checked eagerly so a missing associator fails at construction rather than on the first
		// load.
		if (assoc == null)
			throw new NullPointerException("Null associator");
		this.assoc = assoc;
	}

	/**
	 * Open the file as a stream and construct an object from it, using the
	 * given extension. If no stream can be opened, <code>null</code> is
	 * returned; if no object can be constructed, the stream is returned.
	 * 
	 * @param baseFileName
	 *            basic file name including extension
	 * @param ext
	 *            file extension to trim or substitute on <code>baseFileName</code>
	 * @param localeName localized portion of file name
	 * @param locale
	 *            locale for this file
	 * @return an instance of a supported object, or the <code>InputStream</code>
	 *  if no object instantiated.
	 * @throws IOException	if construction of Object fails
	 */
	public Object loadLocalObject(String baseFileName, String ext, String localeName, Locale locale)
			throws IOException {
		Object o = null;
		// The subclass decides where the file lives; it may return null when nothing is found
		// instead of throwing.
		InputStream is = loadLocalFile(baseFileName, ext, localeName);
		// No stream means no resource for this locale; callers can treat null as "try another
		// locale" rather than as an error.
		if (is == null)
			return null;

		// The URL is built from the base name only, not the localized name, so every locale
		// variant reports the same URL to the associator and in log messages.
		URL url = new URL("file", null, baseFileName);
		// A non-null result means the stream was consumed into an object, so it is closed here; on
		// a null result the stream is handed back open and the caller owns closing it.
		// On a failure the stream is closed before the exception is passed on.
		try {
			if ((o = instantiateObject(is, baseFileName, localeName, ext, locale, url)) != null) {
				is.close();
				return o;
			}
		} catch (IOException e) {
			is.close();
			throw e;
		}

		return is;
	}

	/**
	 * Internal method to instantiate an object, override in subclasses to supply
	 * custom object instantiation
	 *
	 */
	protected Object instantiateObject(InputStream is, String baseFileName, String localeName, String ext, Locale locale,
					URL url) throws IOException {
		// If this throws, loadLocalObject closes the stream.
		try {
			return assoc.create(is, url, ext);
		} catch (AssociationException e) {
			log.error("Cannot instantiate URL " + url.toString(), e);
			// AssociationException is rewrapped as IOException so callers see one checked
			// exception type; only the message is carried over, not the cause.
			throw new IOException(e.getLocalizedMessage());
		} catch (IOException e) {
			log.error("Cannot instantiate URL " + url.toString(), e);
			throw e;
		}
	}
	
	/**
	 * Open the resources
	 * 
	 * @param baseFileName
	 *            input file name
	 * @param ext
	 *            extension to insert for localization.
	 * @param localeName localized portion of file name
	 * @return new stream to be used for <code>read</code> operations
	 *         (at appropriate resource loading location)
	 * @throws IOException
	 *             if file locations cannot be established
	 */
	public abstract InputStream loadLocalFile(String baseFileName, String ext, String localeName)
			throws IOException;
}
