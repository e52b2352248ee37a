/**
 * Módulo do jogo sem conteúdo no primeiro commit: seus passos terminam de imediato.
 */
public final class h {

	/**
	 * The single member is a static int that defaults to zero.
	 */
	public static int a_2;
} // fim da classe h
