/**
 * Módulo do jogo sem conteúdo no primeiro commit: seus passos terminam de imediato.
 */
public final class d {

	/**
	 * The class holds just this static int, zero by default.
	 */
	public static int a;
} // fim da classe d
