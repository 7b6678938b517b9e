/*
 * Builds the file upload properties file around one Boolean flag, using the same fragment scheme
 * as the security generator. The header ends at the key's equals sign, then come the flag's text
 * and a line break. The separator is taken once, when the instance is constructed.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.support;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

/**
 * Generates the file upload properties file: whether the uploaded files are scanned.
 */
public class FileUploadPropertiesTextGenerator implements GeneratorInterface
{

      protected static String nl;
      /**
       * Synchronized so the static nl handoff cannot mix separators between concurrent creations.
       * Resetting nl means a later direct construction uses the system separator.
       */
      public static synchronized FileUploadPropertiesTextGenerator create(String lineSeparator)
      {
            nl = lineSeparator;
            FileUploadPropertiesTextGenerator result = new FileUploadPropertiesTextGenerator();
            nl = null;
            return result;
      }

      public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
      /**
       * Ends right after the equals sign, so the flag becomes the property's value.
       */
      protected final String TEXT_1 = "###########################################################" + NL + "#" + NL + "# Arxiu de configuraci\u00f3 del m\u00f2dul de File Upload" + NL + "# ---------------------------------------" + NL + "#" + NL + "#\tPropietat\t\t\t\tRequerit\tDescripci\u00f3" + NL + "#\t--------------------------------------------------------------" + NL + "#\tfileUpload.scanFiles\tSi\t\tEscanejar amb l'antivirus els fitxers pujats" + NL + "#" + NL + "###########################################################" + NL + "*.fileUpload.scanFiles=";
      protected final String TEXT_2 = NL;

      /**
       * arg[0] is the Boolean that tells if the uploaded files are scanned.
       */
      @Override
      public String generate(Object... arg)
      {
            final StringBuffer stringBuffer = new StringBuffer();
            Boolean scanFiles = (Boolean) arg[0];
            stringBuffer.append(TEXT_1);
            // Written through String.valueOf, so the value is true, false or null, e.g.
            // *.fileUpload.scanFiles=false for Boolean.FALSE.
            stringBuffer.append(scanFiles);
            stringBuffer.append(TEXT_2);
            return stringBuffer.toString();
      }
}
