package cat.gencat.ctti.canigo.plugin.core;

import org.eclipse.swt.SWT;

/**
 * This class is the container for all the constants used by the plugin.
 * The main use is to centralize the definition of labels for UI objects and message bundles.
 */
public final class CanigoConstants {

	//**************************************************************************************
	// GLOBAL CONTANTS
	//**************************************************************************************

	/** Key of the flag that tells if the plugin is running in debug mode. */
	public static final String IS_DEBUG_MODE = "isDebugMode";

	/**
	 * Name of the font used in some UI elements.
	 * This constant is not a label name, it is the real name.
	 */
	public static final String FONT_NAME = "Tahoma";

	/** Default height of the font used in some UI elements. */
	public static final int FONT_HEIGHT = 8;

	/** Default style of the font used in some UI elements. */
	public static final int FONT_STYLE = SWT.BOLD;

	/** Message used in the progress monitor while we create a CANIGO application. */
	public static final String TASK_MONITOR_CREATING = "task.monitor.creating";

	/** Message used in the progress monitor while we open a CANIGO application. */
	public static final String TASK_MONITOR_OPENING = "task.monitor.opening";

	/** Message used when there is an error parsing the WXM file. */
	public static final String WXM_ERROR_XML = "wxm.error.xml";

	/** Message used when there is an error opening or reading a file. */
	public static final String WXM_ERROR_IO = "wxm.error.io";

	//**************************************************************************************
	// MODULE MANAGEMENT CONTANTS
	//**************************************************************************************

	/** Title of the error dialog when executing different options for the menu. */
	public static final String MM_ERROR_TITLE = "mm.errors.title";

	/** Error message when there is no selected module to apply an action. */
	public static final String MM_ERROR_SELECTED = "mm.errors.selected";

	/** Error message when there is an error refreshing the module tree. */
	public static final String MM_ERROR_REFRESH = "mm.errors.refresh";

	/** Title of the add new module dialog. */
	public static final String ANMW_TITLE = "anmw.title";

	/** Message to confirm the deployment of the new module. */
	public static final String ANMW_TEXT_CONFIRM = "anmw.text.confirm";

	/** Information message when deploying the new module. */
	public static final String ANMW_TEXT_INFO = "anmw.text.info";

	/** Error message when there are problems deploying the new module. */
	public static final String ANMW_TEXT_ERROR = "anmw.text.error";

	/** Title of the delete module dialog. */
	public static final String DMW_TITLE = "dmw.title";

	/** Message to confirm the deletion of the module. */
	public static final String DMW_TEXT_CONFIRM = "dmw.text.confirm";

	/** Information message when deleting the module. */
	public static final String DMW_TEXT_INFO = "dmw.text.info";

	/** Error message when there is a problem deleting the module. */
	public static final String DMW_TEXT_ERROR = "dmw.text.error";

	/** Title of the update module dialog. */
	public static final String UMW_TITLE = "umw.title";

	/** Message to confirm the update of the module. */
	public static final String UMW_TEXT_CONFIRM = "umw.text.confirm";

	/** Information message when updating the module. */
	public static final String UMW_TEXT_INFO = "umw.text.info";

	/** Error message when there is a problem updating the module. */
	public static final String UMW_TEXT_ERROR = "umw.text.error";

	//**************************************************************************************
	// WIZARD PAGE CONTANTS
	//**************************************************************************************
	/** Name used in code for the Add New Module wizard page. */
	public static final String ANMWP_NAME = "addNewModuleWizardPage";

	/** Title for the Add New Module wizard page. */
	public static final String ANMWP_TITLE = "anmwp.title";

	/** Description (second header line) for the Add New Module wizard page. */
	public static final String ANMWP_DESC = "anmwp.desc";

	/** Main text for the  Add New Module wizard page. */
	public static final String ANMWP_TEXT = "anmwp.text";

	/** Information for the  Add New Module wizard page. */
	public static final String ANMWP_INFO = "anmwp.info";

	/** Error message for the Add New Module wizard page. */
	public static final String ANMWP_ERROR = "anmwp.error";

	/** Validation message for the new module name. */
	public static final String ANMWP_VALIDATION_MODULE = "module.suport.validation.name";

	/** Name used in code for the Delete Module wizard page. */
	public static final String DMWP_NAME = "deleteModuleWizardPage";

	/** Title for the Delete Module wizard page. */
	public static final String DMWP_TITLE = "dmwp.title";

	/** Description (second header line) for the Delete Module wizard page. */
	public static final String DMWP_DESC = "dmwp.desc";

	/** Main text for the  Delete Module wizard page. */
	public static final String DMWP_TEXT = "dmwp.text";

	/** Error message for the Delete Module wizard page. */
	public static final String DMWP_ERROR = "dmwp.error";

	/** Name used in code for the Update Module wizard page. */
	public static final String UMWP_NAME = "updateModuleWizardPage";

	/** Title for the Update Module wizard page. */
	public static final String UMWP_TITLE = "umwp.title";

	/** Description (second header line) for the Update Module wizard page. */
	public static final String UMWP_DESC = "umwp.desc";

	/** Main text for the  Update Module wizard page. */
	public static final String UMWP_TEXT = "umwp.text";

	/** Error message for the Update Module wizard page. */
	public static final String UMWP_ERROR = "umwp.error";

	/** Name used in code for the New CANIGO Project wizard page. */
	public static final String NCPWP_NAME = "newCanigoProjectWizardPage";

	/** Title for the New CANIGO Project wizard page. */
	public static final String NCPWP_TITLE = "ncpwp.title";

	/** Description (second header line) for the New CANIGO Project wizard page. */
	public static final String NCPWP_DESC = "ncpwp.desc";

	/** Group header for the project general information. */
	public static final String NCPWP_GROUP_GENERAL = "ncpwp.group.general";

	/** Group header for the maven configuration. */
	public static final String NCPWP_GROUP_MAVEN = "ncpwp.group.maven";

	/** Label to show before the text field for the project name. */
	public static final String NCPWP_LABEL_PROJECT_NAME = "ncpwp.label.project.name";

	/** Label to show before the text field for the default project location. */
	public static final String NCPWP_LABEL_DEFAULT_LOCATION = "ncpwp.label.default.location";

	/** Label to show before the text field for the project location. */
	public static final String NCPWP_LABEL_LOCATION = "ncpwp.label.location";

	/** Button to open the browse dialog. */
	public static final String NCPWP_BUTTON_BROWSE = "ncpwp.button.browse";

	/** Title for the Browse location dialog. */
	public static final String NCPWP_DIALOG_TITLE = "ncpwp.dialog.title";

	/** Description (second header line) for the Browse location dialog. */
	public static final String NCPWP_DIALOG_DESC = "ncpwp.dialog.desc";

	/** Label to show before the combo to select the archetype type. */
	public static final String NCPWP_LABEL_ARCHETYPE_TYPE = "ncpwp.label.archetype.type";

	/** Value in the archetype type combo for JSF projects. */
	public static final String NCPWP_COMBO_ARCHETYPE_TYPE_JSF = "ncpwp.combo.archetype.type.jsf";

	/** Value in the archetype type combo for REST projects. */
	public static final String NCPWP_COMBO_ARCHETYPE_TYPE_REST = "ncpwp.combo.archetype.type.rest";

	/** Label to show before the combo to select the canigo core version. */
	public static final String NCPWP_LABEL_CANIGO_CORE_VERSION = "ncpwp.label.canigo.core.version";

	/** Value of the 3.6 CANIGO core version in the combo. */
	public static final String NCPWP_CANIGO_CORE_VERSION_3_6 = "3.6";

	/** Value of the maven dependency version for the 3.6 CANIGO core version in the combo. */
	public static final String NCPWP_CANIGO_CORE_VERSION_3_6_VALUE = "[5.0.0,5.1.0)";

	/** Label to show before the combo to select the project default language. */
	public static final String NCPWP_LABEL_PROJECT_DEFAULT_LANGUAGE = "ncpwp.label.project.default.language";

	/** Value for catalan project default language. */
	public static final String NCPWP_PROJECT_LANGUAGE_CATALAN = "ncpwp.project.language.catalan";

	/** Value for spanish project default language. */
	public static final String NCPWP_PROJECT_LANGUAGE_CASTELLANO = "ncpwp.project.language.castellano";

	/** String value for catalan project default language. */
	public static final String NCPWP_PROJECT_DEFAULT_LANGUAGE_CA = "ca_ES";

	/** String value for spanish project default language. */
	public static final String NCPWP_PROJECT_DEFAULT_LANGUAGE_ES = "es_ES";

	/** Label to show before the text field for the maven artifact id. */
	public static final String NCPWP_LABEL_MAVEN_ARTIFACT_ID = "ArtifactId: ";

	/** Label to show before the text field for the maven group id. */
	public static final String NCPWP_LABEL_MAVEN_GROUP_ID = "GroupId: ";

	/** Default text for the generated group id. */
	public static final String NCPWP_DEFAULT_MAVEN_GROUP_ID = "cat.gencat.";

	/** Label to show before the text field for the maven version. */
	public static final String NCPWP_LABEL_MAVEN_VERSION = "Version: ";

	/** Default text for the generated maven version. */
	public static final String NCPWP_DEFAULT_MAVEN_VERSION = "1.0.0";

	/** Group id for the archetype used by the plugin. */
	public static final String NCPWP_DEFAULT_ARCHETYPE_GROUP = "cat.gencat.ctti";

	/** Version of the archetype used by the plugin. */
	public static final String NCPWP_DEFAULT_ARCHETYPE_VERSION = "1.7.5";

	/** Artifact ID base for the archetype used by the plugin. */
	public static final String NCPWP_DEFAULT_ARCHETYPE_ARTIFACT = "plugin-canigo-archetype";

	/** The REST archetype has this suffix in the end of the artifact ID. */
	public static final String NCPWP_ARCHETYPE_ARTIFACT_REST = "-rest";

	/** Dependency version range used for the JSF archetype. */
	public static final String NCPWP_ARCHETYPE_ARTIFACT_JSF_VERSION = "[1.2.0,1.3.0)";

	/** Title for the error dialog in this wizard page. */
	public static final String NCPWP_ERROR_TITLE = "ncpwp.error.title";

	/** Message for not valid project name. */
	public static final String NCPWP_ERROR_PROJECT_NAME = "ncpwp.error.project.name";

	/** Message for not valid project name format. */
	public static final String NCPWP_ERROR_PROJECT_NAME_KO = "ncpwp.error.project.name.ko";

	/** Message for not valid project type. */
	public static final String NCPWP_ERROR_PROJECT_TYPE = "ncpwp.error.project.type";

	/** Message for not valid project version. */
	public static final String NCPWP_ERROR_PROJECT_VERSION = "ncpwp.error.project.version";

	/** Message for not valid project default language. */
	public static final String NCPWP_ERROR_PROJECT_DEFAULT_LANGUAGE = "ncpwp.error.project.default.language";

	/** Message for not valid project location. */
	public static final String NCPWP_ERROR_LOCATION = "ncpwp.error.location";

	/** Message when the selected location already exists. */
	public static final String NCPWP_ERROR_ALREADY_EXIST = "ncpwp.error.already.exist";

	/** Message to show when the maven group id is empty. */
	public static final String NCPWP_ERROR_MAVEN_GROUP_ID = "ncpwp.error.maven.group.id";

	/** Message to show when the maven group id is not correct. */
	public static final String NCPWP_ERROR_MAVEN_GROUP_ID_KO = "ncpwp.error.maven.group.id.ko";

	/** Message to show when the maven version is not correct. */
	public static final String NCPWP_ERROR_MAVEN_VERSION = "ncpwp.error.maven.version";

	/** Message to show when the maven version is not correct. */
	public static final String NCPWP_ERROR_MAVEN_VERSION_KO = "ncpwp.error.maven.version.ko";

	/** Name used in code for the File Upload dependency wizard page. */
	public static final String FUWP_NAME = "fileUploadWizardPage";

	/** Title for the File Upload dependency wizard page. */
	public static final String FUWP_TITLE = "fuwp.title";

	/** Description (second header line) for the File Upload dependency wizard page. */
	public static final String FUWP_DESC = "fuwp.desc";

	/** Main text for the  File Upload dependency wizard page. */
	public static final String FUWP_TEXT = "fuwp.text";

	/** Name used in code for the JPA dependency wizard page. */
	public static final String JWP_NAME = "hibernateWizardPage";

	/** Title for the JPA dependency wizard page. */
	public static final String JWP_TITLE = "jwp.title";

	/** Description (second header line) for the JPA dependency wizard page. */
	public static final String JWP_DESC = "jwp.desc";

	/** Main text for the  JPA dependency wizard page. */
	public static final String JWP_DATABASE = "jwp.database";

	/** Error message for the  JPA dependency wizard page. */
	public static final String JWP_DATABASE_ERROR = "jwp.database.error";

	/** Connection type selector in the JPA dependency wizard page. */
	public static final String JWP_DATABASE_ACCESS = "jwp.database.access";

	/** JNDI connection type. */
	public static final String JWP_DATABASE_ACCESS_JNDI = "JNDI";

	/** JDBC connection type. */
	public static final String JWP_DATABASE_ACCESS_JDBC = "JDBC";

	/** Error message for the connection configuration. */
	public static final String JWP_DATABASE_ACCESS_ERROR = "jwp.database.access.error";

	/** Oracle 8i name used in the JPA dependency wizard page. */
	public static final String JWP_DATABASE_ORACLE_8I_NAME = "Oracle 8i";

	/** Oracle 9i name used in the JPA dependency wizard page. */
	public static final String JWP_DATABASE_ORACLE_9I_NAME = "Oracle 9i";

	/** Oracle 10g name used in the JPA dependency wizard page. */
	public static final String JWP_DATABASE_ORACLE_10G_NAME = "Oracle 10g";

	/** MySQL 5 name used in the JPA dependency wizard page. */
	public static final String JWP_DATABASE_MYSQL_5_NAME = "MySQL 5";

	/** MySQL < 5 name used in the JPA dependency wizard page. */
	public static final String JWP_DATABASE_MYSQL_4_NAME = "MySQL < 5";

	/** PostgreSQL name used in the JPA dependency wizard page. */
	public static final String JWP_DATABASE_POSTGRES_SQL_NAME = "PostgreSQL";

	/** H2 name used in the JPA dependency wizard page. */
	public static final String JWP_DATABASE_H2_NAME = "H2";

	/** Oracle identifier used by the archetype. */
	public static final String JWP_DATABASE_ORACLE_VALUE = "ORACLE";

	/** MySQL identifier used by the archetype. */
	public static final String JWP_DATABASE_MYSQL_VALUE = "MYSQL";

	/** PostgreSQL identifier used by the archetype. */
	public static final String JWP_DATABASE_POSTGRES_SQL_VALUE = "POSTGRESQL";

	/** H2 identifier used by the archetype. */
	public static final String JWP_DATABASE_H2_VALUE = "H2";

	/** Oracle 8 driver dialect. */
	public static final String JWP_DATABASE_ORACLE_8I_DIALECT = "org.hibernate.dialect.Oracle8iDialect";

	/** Oracle 9i driver dialect. */
	public static final String JWP_DATABASE_ORACLE_9I_DIALECT = "org.hibernate.dialect.Oracle9iDialect";

	/** Oracle 10g driver dialect. */
	public static final String JWP_DATABASE_ORACLE_10G_DIALECT = "org.hibernate.dialect.Oracle10gDialect";

	/** MySQL 5 driver dialect. */
	public static final String JWP_DATABASE_MYSQL_5_DIALECT = "org.hibernate.dialect.MySQL5Dialect";

	/** MySQL 4 driver dialect. */
	public static final String JWP_DATABASE_MYSQL_4_DIALECT = "org.hibernate.dialect.MySQLDialect";

	/** Hypersonic SQL driver dialect. */
	public static final String JWP_DATABASE_HSQL_DIALECT = "org.hibernate.dialect.HSQLDialect";

	/** PostgreSQL driver dialect. */
	public static final String JWP_DATABASE_POSTGRE_SQL_DIALECT = "org.hibernate.dialect.PostgreSQLDialect";

	/** H2 driver dialect. */
	public static final String JWP_DATABASE_H2_DIALECT = "org.hibernate.dialect.H2Dialect";

	/** Oracle JDBC driver. */
	public static final String JWP_DRIVER_CLASS_ORACLE = "oracle.jdbc.driver.OracleDriver";

	/** MySQL JDBC driver. */
	public static final String JWP_DRIVER_CLASS_MYSQL  = "com.mysql.cj.jdbc.Driver";

	/** Hypersonic SQL JDBC driver. */
	public static final String JWP_DRIVER_CLASS_HSQL = "org.hsqldb.jdbcDriver";

	/** PostgreSQL JDBC driver. */
	public static final String JWP_DRIVER_CLASS_POSTGRE_SQL = "org.postgresql.Driver";

	/** H2 JDBC driver. */
	public static final String JWP_DRIVER_CLASS_H2 = "org.h2.Driver";

	/** Name used in code for the Mongo dependency wizard page. */
	public static final String MWP_NAME = "mongoDBWizardPage";

	/** Title for the Mongo dependency wizard page. */
	public static final String MWP_TITLE = "mwp.title";

	/** Description (second header line) for the Mongo dependency wizard page. */
	public static final String MWP_DESC = "mwp.desc";

	/** Main text for the  Mongo dependency wizard page. */
	public static final String MWP_DATABASE = "mwp.database";

	/** Error message for the  Mongo dependency wizard page. */
	public static final String MWP_DATABASE_ERROR = "mwp.database.error";

	/** MongoDB name used in the Mongo dependency wizard page. */
	public static final String MWP_DATABASE_MONGODB_NAME = "MongoDB";

	/** Name used in code for the Instrumentation dependency wizard page. */
	public static final String IWP_NAME = "instrumentationWizardPage";

	/** Title for the Instrumentation dependency wizard page. */
	public static final String IWP_TITLE = "iwp.title";

	/** Description (second header line) for the Instrumentation dependency wizard page. */
	public static final String IWP_DESC = "iwp.desc";

	/** Main text for the  Instrumentation dependency wizard page. */
	public static final String IWP_MODULES = "iwp.modules";

	/** Error message for the Instrumentation dependency wizard page. */
	public static final String IWP_ERROR_MODULES = "iwp.error.modules";

	/** Name used in code for the Security dependency wizard page. */
	public static final String SWP_NAME = "securityWizardPage";

	/** Title for the Security dependency wizard page. */
	public static final String SWP_TITLE = "swp.title";

	/** Description (second header line) for the Security dependency wizard page. */
	public static final String SWP_DESC = "swp.desc";

	/** Selector label for token configuration. */
	public static final String SWP_SECURITY_TOKEN = "swp.security.token";

	/** Selector label for SAML configuration. */
	public static final String SWP_SECURITY_SAML = "swp.security.saml";

	/** Selector label for authorization configuration. */
	public static final String SWP_SECURITY_AUTHORIZATION = "swp.security.authorization";

	/** Selector label for security provider. */
	public static final String SWP_SECURITY_PROVIDER = "swp.security.provider";

	/** Connection type selector in the Security dependency wizard page. */
	public static final String SWP_CONNECTION_TYPE = "swp.connection.type";

	/** SWP JNDI connection type. */
	public static final String SWP_JNDI = "JNDI";

	/** SWP JDBC connection type. */
	public static final String SWP_JDBC = "JDBC";

	/** Token selector "yes" value. */
	public static final String SWP_SECURITY_TOKEN_YES = "swp.security.token.yes";

	/** Token selector "no" value. */
	public static final String SWP_SECURITY_TOKEN_NO = "swp.security.token.no";

	/** Error message for the JWT configuration. */
	public static final String SWP_ERROR_SECURITY_JWT = "swp.error.security.jwt";

	/** Error message for the security provider configuration. */
	public static final String SWP_ERROR_SECURITY_PROVIDER = "swp.error.security.provider";

	/** Error message for the bbdd security provider configuration. */
	public static final String SWP_ERROR_SECURITY_PROVIDER_BBDD_JPA = "swp.error.security.provider.bbdd.jpa";

	/** Error message for the authorization configuration. */
	public static final String SWP_ERROR_SECURITY_AUTHORIZATION = "swp.error.security.authorization";

	/**
	 * The default constructor is marked private to avoid instantiation of the class.
	 * All the values in the class are declared as public static final.
	 */
	private CanigoConstants() {
		//This constructor is empty on purpose
	}

}
