import javax.microedition.lcdui.Image;

/**
 * Imagens do palco carregadas em App.loadSprites().
 */
public final class Sprites {

	/**
	 * Each stays null until loaded, and destroyApp leaves image9 null again.
	 */
	public static Image image3, image4, image10, image7, image6, image8, image9, image14, image13, image12, image11;

	// largura de image7 + image6 + image8
	public static int piecesWidth;
	public static int a_2;
} // fim da classe Sprites
