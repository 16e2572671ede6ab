package su.obvaza.meldevex.core.exchange;

/**
 * Interface has set BooleanFullGenerate
 *
 */
public interface HasFullGenerate {
	/**
	 * Install Boolean Full Generate
	 * @param fullGenerate - true/false
	 */
	public void setFullGenerate(Boolean fullGenerate);
}
