/**
 * Módulo do jogo sem conteúdo no primeiro commit: seus passos terminam de imediato.
 */
public final class l {


	public static final void l() {
	} // fim do método l()

	/**
	 * Always returns true, while l() and b() have empty bodies.
	 */
	public static final boolean a() {
		return true;
	} // fim do método a()

	public static final void b() {
	} // fim do método b()

	public static int a_2;
} // fim da classe l
