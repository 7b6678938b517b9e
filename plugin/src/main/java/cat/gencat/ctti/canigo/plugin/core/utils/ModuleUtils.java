/*
 * Builds the full set of module templates that the plugin can generate, all bound to one location
 * string. getModulesList creates a new list on each call and appends five category lists in a
 * fixed order: integration, operation, persistence, security, then support. That gives 25
 * templates: 14, 2, 2, 1 and 6. Each category method constructs fresh template instances, so
 * callers never share instances between calls. Any ModuleException raised while building a
 * template propagates out of getModulesList, so a caller gets either the whole list or no list.
 */
package cat.gencat.ctti.canigo.plugin.core.utils;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.AntivirusPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.AvisosAlertesPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.DniPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.EnotumPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.ICCPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.PSGDPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.PadroPicaPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.PicaPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.PsisPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.SGDEPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.SSCPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.SarcatPicaPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.SarcatPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.integration.TributsPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.operation.InstrumentationXmlGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.operation.LoggingGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.persistence.JpaPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.persistence.MongoDBPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.security.SecurityPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.support.FileUploadPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.support.LopdPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.support.MailPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.support.MergingPropertiesGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.support.OleXmlGeneratorTemplate;
import cat.gencat.ctti.canigo.plugin.module.modules.support.SftpPropertiesGeneratorTemplate;

import java.util.ArrayList;
import java.util.List;

public class ModuleUtils {

	/**
	 * Persistence is added before security here, although the two helpers are declared in the
	 * opposite order. Keep this call order if callers depend on where a module sits in the list.
	 */
	public static List<AbstractModuleTemplate> getModulesList(String location) throws ModuleException {

		CanigoLog.logDebug(ModuleUtils.class + "#getModulesList");

		// A new ArrayList is returned on each call, so the caller may modify it freely.
		List<AbstractModuleTemplate> modules = new ArrayList<AbstractModuleTemplate>();
		modules.addAll(getIntegrationModulesList(location));
		modules.addAll(getOperationModulesList(location));
		modules.addAll(getPersistenceModulesList(location));
		modules.addAll(getSecurityModulesList(location));
		modules.addAll(getSupportModulesList(location));

		return modules;
	}

	private static List<AbstractModuleTemplate> getIntegrationModulesList(String location) throws ModuleException {

		CanigoLog.logDebug(ModuleUtils.class + "#getIntegrationModulesList");

		// Each integration template receives the same location, and the list keeps exactly the
		// order of the add calls below.
		List<AbstractModuleTemplate> modules = new ArrayList<AbstractModuleTemplate>();

		modules.add(new AntivirusPropertiesGeneratorTemplate(location));
		modules.add(new AvisosAlertesPropertiesGeneratorTemplate(location));
		modules.add(new DniPropertiesGeneratorTemplate(location));
		modules.add(new ICCPropertiesGeneratorTemplate(location));
		modules.add(new EnotumPropertiesGeneratorTemplate(location));
		modules.add(new PadroPicaPropertiesGeneratorTemplate(location));
		modules.add(new PicaPropertiesGeneratorTemplate(location));
		modules.add(new PSGDPropertiesGeneratorTemplate(location));
		modules.add(new PsisPropertiesGeneratorTemplate(location));
		modules.add(new SarcatPropertiesGeneratorTemplate(location));
		modules.add(new SarcatPicaPropertiesGeneratorTemplate(location));
		modules.add(new SGDEPropertiesGeneratorTemplate(location));
		modules.add(new SSCPropertiesGeneratorTemplate(location));
		modules.add(new TributsPropertiesGeneratorTemplate(location));

		return modules;
	}

	private static List<AbstractModuleTemplate> getOperationModulesList(String location) throws ModuleException {

		CanigoLog.logDebug(ModuleUtils.class + "#getOperationModulesList");

		// Only two operation templates are built. They are created in this order and appended
		// after the integration ones.
		List<AbstractModuleTemplate> modules = new ArrayList<AbstractModuleTemplate>();

		modules.add(new InstrumentationXmlGeneratorTemplate(location));
		modules.add(new LoggingGeneratorTemplate(location));

		return modules;
	}

	private static List<AbstractModuleTemplate> getSecurityModulesList(String location) throws ModuleException {

		CanigoLog.logDebug(ModuleUtils.class + "#getSecurityModulesList");

		// Holds a single template, which is still wrapped in a list so that getModulesList can
		// treat every category the same way.
		List<AbstractModuleTemplate> modules = new ArrayList<AbstractModuleTemplate>();

		modules.add(new SecurityPropertiesGeneratorTemplate(location));

		return modules;
	}

	private static List<AbstractModuleTemplate> getPersistenceModulesList(String location) throws ModuleException {

		CanigoLog.logDebug(ModuleUtils.class + "#getPersistenceModulesList");

		// The JPA template is always placed before the MongoDB template.
		List<AbstractModuleTemplate> modules = new ArrayList<AbstractModuleTemplate>();

		modules.add(new JpaPropertiesGeneratorTemplate(location));
		modules.add(new MongoDBPropertiesGeneratorTemplate(location));

		return modules;
	}

	private static List<AbstractModuleTemplate> getSupportModulesList(String location) throws ModuleException {

		CanigoLog.logDebug(ModuleUtils.class + "#getSupportModulesList");

		// Support templates come last in the combined list. Their order here is Mail, FileUpload,
		// Merging, Ole, Sftp, then Lopd.
		List<AbstractModuleTemplate> modules = new ArrayList<AbstractModuleTemplate>();

		modules.add(new MailPropertiesGeneratorTemplate(location));
		modules.add(new FileUploadPropertiesGeneratorTemplate(location));
		modules.add(new MergingPropertiesGeneratorTemplate(location));
		modules.add(new OleXmlGeneratorTemplate(location));
		modules.add(new SftpPropertiesGeneratorTemplate(location));
		modules.add(new LopdPropertiesGeneratorTemplate(location));

		return modules;
	}

}
