/*
 * Loads one font image from a packed resource file and draws StringBuffer text with it, at a fixed
 * advance of 7 pixels and a line height of 12. glyphOffsets maps each glyph to its column span in
 * fontImage. Accented letters are drawn as a base glyph with an accent glyph over it, and codes
 * 192 to 202 draw GameScreen icons instead. loadFont must succeed before drawText runs, since
 * drawText reads fontImage.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class BitmapFont {


	public static final boolean loadFont() {
		InputStream input = null;
		
		try {
			// fontIndex uses the same triples as the image index: file number, byte offset and
			// size. Index failures report code 116 and stream failures report code 80.
			fontIndex = Resources.readIndex("/font.idx");
		} catch( Exception e ) {
			App.showError( e, 116 );
			
			return false;
		}

		try {		
			// The loop covers a single entry, and that entry becomes fontImage.
			for( int i = 0; i < 1; ++i ) {
				try {
					input = App.openResource("font" + fontIndex[ 3 * i ] + ".bin");
				} catch( Exception e ) {
					App.showError( e, 80 );

					return false;
				}

				final byte[] data = new byte[ fontIndex[ 3 * i + 2 ] ];

				final int seek = fontIndex[ 3 * i + 1 ];
				final int toRead = fontIndex[ 3 * i + 2 ];

				Resources.skip( input, seek );
				Resources.readFully( input, data, 0, toRead );

				try {
					// Close errors are ignored, since the bytes have already been read.
					input.close();
				} catch( Exception e ){}				

				if( i == 0 )
					fontImage = Image.createImage( data, 0, data.length );
			} 
		} catch( Exception e ) {
			App.showError( e, 80 );

			return false;
		}

		return true;
	} // fim do método loadFont()


	public static final void drawText( StringBuffer text, int x, int y, int anchor, int offset, int len ) {		
		// A len of -1 means up to the end of text, and zero draws nothing.
		if( len == -1 )
			len = text.length();			

		if( len != 0 ) {
			int width = -1;
			int count = 0;
			int end = offset;

			// largura (em caracteres) da primeira linha
			for( ; end < (offset + len) && end < text.length(); ++end ) {
				// width counts the characters before the first newline, or all characters when
				// there is none. end stops at offset + len or at the end of the text. For
				// "AB\nCDE", width is 2.
				final char c = text.charAt(end);
				if( c == '\n' ) {
					if( width == -1 ) {
						width = count;
					} // fim if
				} else {
					count++;
				} // fim do if
			} // fim do for

			if( width == -1 )
				width = count;

			// Only the first line's width aligns the block. Bit 8 moves x left by the full width
			// at 7 pixels per character, and bit 0x10 centers it by 4 + floor(3.5 * (width - 1)),
			// e.g. 18 for width 5.
			if( (anchor & 8) != 0 ) {
				x -= width * 7;
			} else 
			if( (anchor & 0x10) != 0 ) {
				x -= ( 4 + (  ( (width - 1) << 16 ) / 512 * 7 >> 8 ) );
			}

			// Bit 2 lifts the text by one line height of 12, and bit 0x20 lifts it by half of
			// that; later lines are not counted.
			if( (anchor & 2) != 0 ) {
				y -= 12;
			} else 
			if( (anchor & 0x20) != 0 ) {
				y -= 6;
			}

			int ox = x;

			for( int i = offset; i < end; ++i ) {
				// Only the low byte of each char is used.
				int c = text.charAt(i) & 0x00FF;

				if( c == '\n' ) {
					y += 12;
					x = ox;
				} else
				if( c == ' ' ) {
					x += 7;
				} else {
					// Codes 192 to 202 select icons 0 to 10.
					if( (c >= 192) && (c < 203) ) {
						GameScreen.drawIcon( c - 192, x, y, 0 );
					} else {
						// Code 33 maps to glyph 0, and spaces and newlines never reach here.
						int glyph = c - 33;
						int accent = -1;

						// caracteres acentuados: letra base mais um acento desenhado por cima
						switch( glyph ) {
						// Listed cases remap the glyph to a base glyph and, for some, set an
						// accent between 130 and 135. For example, code 236 gives glyph 203, drawn
						// as glyph 120 with accent 130. Unlisted glyphs are drawn unchanged.
						case 106:
							glyph = 136;
							break;
						case 108:
							glyph = 136;
							break;
						case 123:
							glyph = 108;
							break;
						case 128:
							glyph = 109;
							break;
						case 129:
							glyph = 110;
							break;
						case 158:
							glyph = 128;
							break;
						case 159:
						case 160:
						case 161:
							accent = 130 + ( glyph - 159 );
							glyph = 112;
							break;
						case 163:
						case 164:
							accent = 130 + ( glyph - 163 + 3 );
							glyph = 112;
							break;
						case 167:
						case 168:
						case 169:
							accent = 130 + ( glyph - 167 );
							glyph = 113;
							break;
						case 171:
						case 172:
						case 173:
							accent = 130 + ( glyph - 171 );
							glyph = 114;
							break;
						case 176:
							accent = 135;
							glyph = 45;
							break;
						case 178:
						case 179:
						case 181:
							accent = 130 + ( glyph - 178 + 1 );
							glyph = 115;
							break;
						case 182:
							glyph = 113;
							accent = 131;
							break;
						case 183:
							glyph = 113;
							accent = 130;
							break;
						case 184:
						case 185:
						case 186:
						case 187:
							accent = 130 + ( glyph - 185 + 1 );
							glyph = 116;
							break;
						case 188:
							accent = 130 + ( glyph - 188 + 1 );
							glyph = 117;
							break;
						case 190:
							glyph = 126;
							break;
						case 191:
						case 192:
						case 193:
							accent = 130 + ( glyph - 191 );
							glyph = 118;
							break;
						case 194:
							accent = 130 + ( glyph - 194 + 5 );
							glyph = 118;
							break;
						case 195:
						case 196:
							accent = 130 + ( glyph - 195 + 3 );
							glyph = 118;
							break;
						case 198:
							glyph = 125;
							break;
						case 199:
						case 200:
						case 201:
						case 202:
							accent = 130 + ( glyph - 199 );
							glyph = 119;
							break;
						case 203:
						case 204:
						case 205:
						case 206:
							accent = 130 + ( glyph - 203 );
							glyph = 120;
							break;
						case 207:
							glyph = 127;
							break;
						case 208:
							accent = 130 + ( glyph - 208 + 5 );
							glyph = 124;
							break;
						case 209:
						case 210:
						case 211:
							accent = 130 + ( glyph - 209 );
							glyph = 121;
							break;
						case 212:
							accent = 130 + ( glyph - 212 + 5 );
							glyph = 121;
							break;
						case 213:
							accent = 130 + ( glyph - 213 + 3 );
							glyph = 121;
							break;
						case 214:
							glyph = 112;
							accent = 133;
							break;
						case 215:
							glyph = 112;
							accent = 131;
							break;
						case 216:
						case 217:
						case 218:
						case 219:
							accent = 130 + ( glyph - 216 );
							glyph = 122;
							break;
						case 220:
							accent = 130 + ( glyph - 220 + 1 );
							glyph = 123;
							break;
						default:
							break;
						} //fim switch de caracteres com acentos

						try {
							short nextOffset, currentOffset;
							int nextOff, currentOff, size; 
							
							// Each entry packs the glyph's x position in fontImage above the low 4
							// bits and a draw offset in those bits, and the width is the next
							// entry's x minus this one's. Entry 0 is 3 and entry 1 is 67, so glyph
							// 0 spans x 0 to 4 and is drawn 3 pixels right.
							currentOffset = glyphOffsets[ ( glyph & 0xFF ) ];
							nextOffset = glyphOffsets[ ( glyph & 0xFF ) + 1 ];
	
							currentOff = ( currentOffset >> 4 ) & 0xFFFF;
							nextOff = ( nextOffset >> 4 ) & 0xFFFF;
	
							size = (nextOff - currentOff);
							
							// Zero-width entries draw nothing, but the cell still advances.
							if( size > 0 )
								GameScreen.graphics.drawRegion( fontImage, currentOff, 0, size, 12, 0, x + ( currentOffset & 0xF ) + GameScreen.drawOffset[ 0 ], y + GameScreen.drawOffset[ 1 ], 0 );

							// The accent is drawn at the same x, over the base glyph.
							if( accent != -1 ) {
								currentOffset = glyphOffsets[ ( accent & 0xFF ) ];
								nextOffset = glyphOffsets[ ( accent & 0xFF ) + 1 ];
		
								currentOff = ( currentOffset >> 4 ) & 0xFFFF;
								nextOff = ( nextOffset >> 4 ) & 0xFFFF;
		
								size = (nextOff - currentOff);
								
								if( size > 0 )
									GameScreen.graphics.drawRegion( fontImage, currentOff, 0, size , 12, 0, x + ( currentOffset & 0xF ) + GameScreen.drawOffset[ 0 ], y + GameScreen.drawOffset[ 1 ], 0 );
							} // fim do if
						} catch( Exception e ) {
							// Lookups past the end of glyphOffsets throw here and report code 6.
							// Low bytes below 33 other than space and newline wrap to such
							// indices.
							App.showError( e, 6 );
						}
					} // fim do if
					
					// Every drawn cell, icons included, advances x by 7.
					x += 7;
				} // fim do if
			} // fim do for
		} // fim do if len != 0
	} // fim do método drawText()

	
	public static Image fontImage;
	
	private static int[] fontIndex;
	
	
	
	private static short[] glyphOffsets;
	static {
		glyphOffsets = new short[] {	3, 67, 144, 289, 417, 544, 691, 755, 835, 914, 1025, 1154, 1233, 1347, 1409, 1537, 1667, 1745, 1873, 2001, 2129, 2257, 2385, 2513, 2641, 2771, 2835, 2898, 3010, 3105, 3217, 3328, 3473, 3601, 3729, 3857, 3985, 4113, 4225, 4353, 4482, 4577, 4705, 4833, 4961, 5089, 5217, 5345, 5473, 5601, 5729, 5857, 5985, 6112, 6257, 6385, 6513, 6641, 6770, 6865, 6994, 7090, 7201, 7331, 7393, 7521, 7649, 7761, 7889, 8018, 8129, 8257, 8386, 8481, 8609, 8738, 8817, 8945, 9073, 9201, 9329, 9457, 9585, 9713, 9841, 9969, 10097, 10225, 10353, 10481, 10611, 10707, 10770, 10867, 10945, 11057, 11184, 11328, 11472, 11616, 11760, 11905, 12016, 12162, 12240, 12384, 12528, 12672, 12816, 12963, 13024, 13169, 13297, 13425, 13554, 13649, 13777, 13905, 14033, 14161, 14290, 14385, 14513, 14641, 14769, 14897, 15008, 15153, 15281, 15393, 15522, 15588, 15650, 15746, 15843, 15904, 16064, 16192, 16192 };
	}
} // fim da classe BitmapFont
