package dtv.util.config;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the helpers that read one configuration file, named by getConfigFileName plus ".xml",
 * from the classpath into a root config object of type T.
 * <p>
 * Every element that is not a plain value names the class of its config object in the attribute
 * "class". Each other attribute and each child element reaches that object through
 * setConfigObject(tag, value): a plain value as a StringConfig of its text, a child object once
 * all its own tags are set. The text of an element whose object is a StringConfig is its value.
 *
 * @param <T> the type of the root config object
 */
public abstract class ConfigHelper<T extends IConfigObject> {

  private static final Logger _logger = LogManager.getLogger(ConfigHelper.class);
  private static final String CLASS_ATTRIBUTE = "class";

  private T _rootConfig;

  /**
   * Reads the configuration.
   */
  public void initialize() {
    initializeImpl();
  }

  /**
   * @return the root config object
   */
  public T getRootConfig() {
    return _rootConfig;
  }

  /**
   * Reads the configuration file into the root config object; with no file on the classpath, the
   * root is empty.
   */
  public void initializeImpl() {
    String fileName = getConfigFileName() + ".xml";
    URL url = getClass().getClassLoader().getResource(fileName);
    @SuppressWarnings("unchecked")
    Class<T> rootType =
        (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    try {
      if (url == null) {
        _logger.warn("No " + fileName + " on the classpath: no configuration read");
        _rootConfig = rootType.getDeclaredConstructor().newInstance();
      } else {
        ConfigHandler handler = new ConfigHandler(fileName);
        SAXParserFactory.newInstance().newSAXParser().parse(url.toString(), handler);
        _rootConfig = rootType.cast(handler._root);
      }
    } catch (ReflectiveOperationException | ParserConfigurationException | SAXException | IOException ex) {
      throw new ConfigException("Cannot read " + fileName, ex);
    }
  }

  /**
   * @return the name of the configuration file, without ".xml"
   */
  protected abstract String getConfigFileName();

  /**
   * Builds the config objects of one file.
   */
  private static class ConfigHandler extends DefaultHandler {
    private final String _fileName;
    /** The open elements: each one's config object and its text. */
    private final Deque<AbstractParentConfig> _configs = new ArrayDeque<>();
    private final Deque<StringBuilder> _texts = new ArrayDeque<>();
    private Locator _locator;
    private AbstractParentConfig _root;

    ConfigHandler(String argFileName) {
      _fileName = argFileName;
    }

    @Override
    public void setDocumentLocator(Locator argLocator) {
      _locator = argLocator;
    }

    @Override
    public void startElement(String argUri, String argLocalName, String argName, Attributes argAttributes)
        throws SAXException {
      String className = argAttributes.getValue(CLASS_ATTRIBUTE);
      AbstractParentConfig config = null;
      if (className != null) {
        try {
          config = Class.forName(className).asSubclass(AbstractParentConfig.class).getDeclaredConstructor()
              .newInstance();
        } catch (ReflectiveOperationException | ClassCastException ex) {
          throw new SAXParseException("Cannot create config object " + className, _locator, new Exception(ex));
        }
        config.setSourceDescription(_fileName + ":" + _locator.getLineNumber());
        for (int i = 0; i < argAttributes.getLength(); i++) {
          if (!CLASS_ATTRIBUTE.equals(argAttributes.getQName(i))) {
            config.setConfigObject(argAttributes.getQName(i), new StringConfig(argAttributes.getValue(i)));
          }
        }
      }
      // ArrayDeque takes no null, so a plain value stands as a StringConfig until its end tag.
      _configs.push(config != null ? config : new StringConfig());
      _texts.push(new StringBuilder());
    }

    @Override
    public void characters(char[] argChars, int argStart, int argLength) {
      _texts.peek().append(argChars, argStart, argLength);
    }

    @Override
    public void endElement(String argUri, String argLocalName, String argName) {
      AbstractParentConfig config = _configs.pop();
      String text = _texts.pop().toString().trim();
      if (config instanceof StringConfig) {
        ((StringConfig) config).setConfigValue(text);
      }
      if (_configs.isEmpty()) {
        _root = config;
      } else {
        _configs.peek().setConfigObject(argName, config);
      }
    }
  }
}
