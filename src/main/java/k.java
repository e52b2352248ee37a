/**
 * Módulo do jogo sem conteúdo no primeiro commit: seus passos terminam de imediato.
 */
public final class k {


	/**
	 * Always returns true, and f_3 below has an empty body.
	 */
	public static final boolean a_3() {
		return true;
	} // fim do método a_3()

	public static final void f_3() {
	} // fim do método f_3()

	public static int a_2;
} // fim da classe k
