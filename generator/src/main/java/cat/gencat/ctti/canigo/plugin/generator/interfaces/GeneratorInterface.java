package cat.gencat.ctti.canigo.plugin.generator.interfaces;

/**
 * Implemented by every text generator: builds the text of one file from the given arguments.
 */
public interface GeneratorInterface {

	/**
	 * Generates the text of the file.
	 * @param args the values the generator puts into the text, in the order it documents
	 * @return the text of the file
	 */
	String generate(Object... args);
}
