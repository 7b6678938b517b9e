/*
 * Produces the fixed text of a mail configuration properties file: a commented header describing
 * environment-prefixed properties and their meaning, followed by default entries such as the host,
 * timeout, SSL flag and debug flag. A caller gets an instance through create, which hands a line
 * separator to the new instance's NL field by way of the shared static nl. generate then returns
 * TEXT_1, built with that separator, and ignores its arguments.
 */
package cat.gencat.ctti.canigo.plugin.generator.modules.support;

import cat.gencat.ctti.canigo.plugin.generator.interfaces.GeneratorInterface;

public class MailPropertiesTextGenerator implements GeneratorInterface
{

      /**
       * Holds a separator only while create is running; it is shared by every instance and thread,
       * which is why create is synchronized.
       */
      protected static String nl;
      public static synchronized MailPropertiesTextGenerator create(String lineSeparator)
      {
            // Must be set before the constructor runs, because the NL field initializer reads it
            // during construction.
            nl = lineSeparator;
            MailPropertiesTextGenerator result = new MailPropertiesTextGenerator();
            // Resetting to null makes instances built directly with the constructor fall back to
            // the system line separator.
            nl = null;
            return result;
      }

      /**
       * For example, create("\r\n") yields NL "\r\n", while a plain constructor call, with nl
       * null, takes the line.separator system property.
       */
      public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
      /**
       * Declared after NL on purpose: field initializers run in textual order, so placing this
       * first would concatenate "null" where each separator belongs.
       */
      protected final String TEXT_1 = "###########################################################" + NL + "#" + NL + "# Arxiu de configuraci\u00f3 del m\u00f2dul de Mail" + NL + "# ---------------------------------------" + NL + "#" + NL + "#\tPropietats de m\u00f2dul multientorn:" + NL + "#\t\t" + NL + "#\t\tFormat de la propietat:  ENTORN.M\u00d2DUL.PROPIETAT" + NL + "#\t\t\tEl concepte ENTORN \u00e9s el valor de la propietat d'arranc de la m\u00e0quina virtual Java informada al " + NL + "#\t\t\tservidor d'aplicacions." + NL + "#" + NL + "#\t\t" + NL + "#\t\tExemples de configuraci\u00f3:" + NL + "#" + NL + "#\t\t\t*.mail.host\t\t->  Propietat v\u00e0lida per a tots els entorns, sempre que no s'informi una propietat m\u00e9s especifica" + NL + "#\t\t\t\t\t\t\t    \t\t\t\t\tper al entorn en el qual s'executa l'aplicaci\u00f3." + NL + "#\t\t\tdev.mail.host \t->  Propietat v\u00e0lida nom\u00e9s a desenvolupament" + NL + "#\t\t\ttest.mail.host \t->  Propietat v\u00e0lida nom\u00e9s a test" + NL + "#\t\t\t" + NL + "#\t\t\t" + NL + "#" + NL + "#\t" + NL + "#" + NL + "#\tPropietat\t\t\t\t\t\tRequerit\tDescripci\u00f3" + NL + "#\t--------------------------------------------------------------" + NL + "#\tmail.host\t \t\t\t\t\tSi\t \t\tNom del servidor de correu sortint (smtp)" + NL + "#\tmail.port\t \t\t\t\t\tNo\t \t\tPort del servidor de correu sortint (smtp). Valor per defecte: -1." + NL + "#\tmail.protocol\t \t\t\t\tNo\t \t\tProtocol del servidor de correu sortint (smtp)" + NL + "#\tmail.username\t\t\t\t\tNo\t\t\tUsuari de connexi\u00f3 al servidor de correu sorting (smtp)" + NL + "# mail.password\t\t\t\t\tNo\t\t\tPassword de l'usuari de connexi\u00f3" + NL + "# mail.maxAttachmentSize   \t\tNo\t\t\tTamany m\u00e0xim perm\u00e9s dels fitxers adjunts. Per defecte: 0 (sense limits)" + NL + "# mail.timeout          NO      Time out de la connexi\u00f3 amb el servidor smtp" + NL + "# mail.isSmtpSSLEnabled       NO      Habilitar la connexi\u00f3 smtp per SSL" + NL + "# mail.debug          NO      M\u00e9s detall en els logs" + NL + "# mail.encoded.password       NO      Tipus de codificaci\u00f3 del password" + NL + "#" + NL + "###########################################################" + NL + "*.mail.host=SERVIDOR_SMTP" + NL + "#pro.mail.host=SERVIDOR_SMTP" + NL + "#pre.mail.host=SERVIDOR_SMTP" + NL + "#*.mail.port=25" + NL + "#*.mail.protocol=smtp" + NL + "#*.mail.username=USUARI_COMPTE_CORREU" + NL + "#*.mail.password=PASSWORD_COMPTE_CORREU" + NL + "#*.mail.maxAttachmentSize=1024" + NL + NL + "*.mail.timeout=8500" + NL + NL + "# Si s'utilitza FakeSMPT => mail.isSmtpSSLEnabled=false" + NL + "*.mail.isSmtpSSLEnabled=true" + NL + NL + "*.mail.debug=true" + NL + NL + "*.mail.encoded.password=encodedPassword";

      @Override
      public String generate(Object... arg)
      {
            // Every call on the same instance returns identical text, whatever arguments are
            // passed.
            final StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(TEXT_1);
            return stringBuffer.toString();
      }
}
