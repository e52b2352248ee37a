/**
 * Módulo do jogo sem conteúdo no primeiro commit: seus passos terminam de imediato.
 */
public final class v {


	/**
	 * Always answers true and reads or writes no field here.
	 */
	public static final boolean a() {
		return true;
	} // fim do método a()

	public static int a_2;
} // fim da classe v
