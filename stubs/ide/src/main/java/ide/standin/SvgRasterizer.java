/*
 * Stand-in for SWT's SVG fragment (org.eclipse.swt.svg), whose served build needs Java 21: the
 * JFace dialogs' icons are SVG, so SWT asks for a rasterizer. JSVG does the rasterizing.
 */
package ide.standin;

import com.github.weisj.jsvg.SVGDocument;
import com.github.weisj.jsvg.parser.LoaderContext;
import com.github.weisj.jsvg.parser.SVGLoader;
import com.github.weisj.jsvg.view.FloatSize;
import com.github.weisj.jsvg.view.ViewBox;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.internal.image.SVGRasterizer;

/** Turns an SVG image into SWT image data, at a zoom in percent or at a size in pixels. */
public class SvgRasterizer implements SVGRasterizer {

	@Override
	public ImageData rasterizeSVG(InputStream stream, int zoom) {
		SVGDocument svg = load(stream);
		FloatSize size = svg.size();
		return rasterize(svg, Math.round(size.width * zoom / 100f), Math.round(size.height * zoom / 100f));
	}

	@Override
	public ImageData rasterizeSVG(InputStream stream, int width, int height) {
		return rasterize(load(stream), width, height);
	}

	private static SVGDocument load(InputStream stream) {
		SVGDocument svg = new SVGLoader().load(stream, null, LoaderContext.createDefault());
		if (svg == null) {
			SWT.error(SWT.ERROR_INVALID_IMAGE);
		}
		return svg;
	}

	private static ImageData rasterize(SVGDocument svg, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		svg.render((Component) null, graphics, new ViewBox(0, 0, width, height));
		graphics.dispose();
		ImageData data = new ImageData(width, height, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				data.setPixel(x, y, argb & 0xFFFFFF);
				data.setAlpha(x, y, argb >>> 24);
			}
		}
		return data;
	}
}
