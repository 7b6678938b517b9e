/*
 * Checks module discovery for the fixture project: 25 modules, in a fixed order, with their group
 * names appearing group by group. It then builds the settings pages from FactoryWizard. Finally it
 * checks how Utils.getNextPage and Utils.canFinish skip pages belonging to modules that were not
 * selected.
 */
package cat.gencat.ctti.canigo.plugin.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import cat.gencat.ctti.canigo.plugin.Fixtures;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.wizards.FactoryWizard;
import cat.gencat.ctti.canigo.plugin.wizards.pages.FileUploadWizardPage;
import cat.gencat.ctti.canigo.plugin.wizards.pages.InstrumentationWizardPage;
import cat.gencat.ctti.canigo.plugin.wizards.pages.JpaWizardPage;
import cat.gencat.ctti.canigo.plugin.wizards.pages.MongoDBWizardPage;
import cat.gencat.ctti.canigo.plugin.wizards.pages.SecurityWizardPage;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleUtilsTest {

	@TempDir
	Path folder;

	@Test
	void aFrameworkProjectListsThe25ModulesGroupByGroup() throws Exception {
		List<AbstractModuleTemplate> modules = ModuleUtils.getModulesList(
				Utils.getProjectLocation(Fixtures.selection(Fixtures.project(folder))));

		assertEquals(25, modules.size());
		assertEquals(List.of("module.integration.antivirus.name", "module.integration.avisos.alertes.name",
				"module.integration.dni.pica.name", "module.integration.icc.name", "module.integration.enotum.name",
				"module.integration.padro.pica.name", "module.integration.pica.name", "module.integration.psgd.name",
				"module.integration.psis.name", "module.integration.sarcat.name", "module.integration.sarcat.pica.name",
				"module.integration.sgde.name", "module.integration.ssc.name", "module.integration.tributs.name",
				"module.operation.instrumentation.name", "module.operation.logging.name", "module.persistence.jpa.name",
				"module.persistence.mongodb.name", "module.security.security.name", "module.support.mail.name",
				"module.support.file.upload.name", "module.support.merging.name", "module.support.ole.name",
				"module.support.sftp.name", "module.support.lopd.name"),
				modules.stream().map(AbstractModuleTemplate::getModuleName).collect(Collectors.toList()));
		// distinct keeps first-occurrence order, so together with the full name list above this
		// pins the groups to this order.
		List<String> groups = modules.stream().map(AbstractModuleTemplate::getGroupName).distinct()
				.collect(Collectors.toList());
		assertEquals(List.of("module.integration.name", "module.operation.name", "module.persistence.name",
				"module.security.name", "module.support.name"), groups);
	}

	@Test
	void factoryGivesTheSettingsPagesAndTheWizardSkipsThoseOfUnselectedModules() throws Exception {
		StructuredSelection selection = Fixtures.selection(Fixtures.project(folder));
		List<AbstractModuleTemplate> modules = ModuleUtils.getModulesList(Utils.getProjectLocation(selection));
		FactoryWizard factory = new FactoryWizard(selection);
		List<IWizardPage> pages = new ArrayList<IWizardPage>();
		// Stands in for the module selection page at index 0. It is marked complete so only the
		// settings pages decide finishing.
		IWizardPage modulesPage = mock(IWizardPage.class);
		when(modulesPage.isPageComplete()).thenReturn(true);
		pages.add(modulesPage);
		for (AbstractModuleTemplate module : modules) {
			// Most modules give no page; the assertion below expects only five settings pages
			// across all 25 modules.
			pages.addAll(factory.getWizard(module));
		}
		// Starting from 1 skips the mock, so the settings pages sit at indices 1 to 5:
		// instrumentation, JPA, MongoDB, security and file upload.
		assertEquals(List.of(InstrumentationWizardPage.class, JpaWizardPage.class, MongoDBWizardPage.class,
				SecurityWizardPage.class, FileUploadWizardPage.class),
				pages.subList(1, pages.size()).stream().map(Object::getClass).collect(Collectors.toList()));
		IWizardPage[] all = pages.toArray(new IWizardPage[0]);

		// Indices follow the module name list above: 16 is JPA, 19 is mail and 20 is file upload.
		AbstractModuleTemplate mail = modules.get(19);
		AbstractModuleTemplate jpa = modules.get(16);
		AbstractModuleTemplate fileUpload = modules.get(20);
		// Mail has no settings page, so nothing follows the selection page.
		assertNull(Utils.getNextPage(modulesPage, all, factory, List.of(mail)));
		// Instrumentation at index 1 is skipped because its module is not selected, giving the JPA
		// page.
		assertSame(all[2], Utils.getNextPage(modulesPage, all, factory, List.of(mail, jpa, fileUpload)));
		// After JPA, the MongoDB and security pages are skipped, landing on the file upload page
		// at index 5.
		assertSame(all[5], Utils.getNextPage(all[2], all, factory, List.of(mail, jpa, fileUpload)));
		assertNull(Utils.getNextPage(all[5], all, factory, List.of(mail, jpa, fileUpload)));

		// The JPA page is incomplete until a database is chosen, so only a selection without JPA
		// can finish.
		((JpaWizardPage) all[2]).setPageComplete(false);
		assertTrue(Utils.canFinish(all, factory, List.of(mail, fileUpload)));
		assertFalse(Utils.canFinish(all, factory, List.of(mail, jpa)));
	}
}
