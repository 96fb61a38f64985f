/*
 * Draws a polar chart of the rotor disc, with azimuth 0 at the bottom, 90 at the right, 180 at the
 * top and 270 at the left. For each requested angle of attack, computeAoaDistribution samples 1000
 * azimuths, asks the rotor for up to two radial positions and stores them as pixel points in a
 * Line. paintComponent draws the axes, those lines, the reverse-flow circle and the disc.
 * computeAoaDistribution reads g2D and scale, so the panel must have been painted at least once
 * before it is called.
 */
package gui.Rotor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import main.rotor.Rotor;

import org.apache.commons.math3.util.FastMath;

/**
 * AoaDistributionChart class describes a chart showing the azimuthal angle-of-attack 
 * distribution on the rotor.
 */
@SuppressWarnings("serial")
public class AoaDistributionChart extends JPanel
{
	private final int size;
	private final int gap = 40;
	private Graphics2D g2D;
	private int scale;

	private double mu; // Advance ratio
	private Color[] colors; // Colors for each line
	
	private Line[] aoaLines;

	public AoaDistributionChart(int size)
	{
		this.size = size;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);	
		
		g2D = (Graphics2D) g;
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		
		// Draw axis with squared bounds
		int depth = 2 * (int) FastMath.round(FastMath.min(getWidth(), getHeight())/2);
		this.scale = depth / 2 - gap;

		AffineTransform at = new AffineTransform();
		at.translate(depth/2, depth/2); // Translate the axis origin
		g2D.transform(at);
		
		int tickLength = 13;
		g2D.drawLine(0, scale, 0, scale + tickLength);
		g2D.drawLine(scale, 0, scale + tickLength, 0);
		g2D.drawLine(0, -scale, 0, -scale - tickLength);
		g2D.drawLine(-scale, 0, -scale - tickLength, 0);
		
		// Write the tick values
		g2D.setColor(Color.BLACK);
		FontRenderContext frc = g2D.getFontRenderContext();
		Font font = new Font("Courier", Font.BOLD, 12);
		String str = "0 deg";
		TextLayout t = new TextLayout(str, font, frc);
		t.draw(g2D, -FastMath.round(t.getBounds().getWidth()/2), (int) (this.scale + 20 + FastMath.round(t.getBounds().getHeight())));
		str = "90";
		t = new TextLayout(str, font, frc);
		t.draw(g2D, this.scale + 5, -FastMath.round(t.getBounds().getHeight()));
		str = "180 deg";
		t = new TextLayout(str, font, frc);
		t.draw(g2D, -FastMath.round(t.getBounds().getWidth()/2), -this.scale - 20);
		str = "270";
		t = new TextLayout(str, font, frc);
		t.draw(g2D, -this.scale - 5 - FastMath.round(t.getBounds().getWidth()), -FastMath.round(t.getBounds().getHeight()));

		if (aoaLines != null)
		{
			// Draw the angle-of-attack lines
			for (int i = 0; i < aoaLines.length; i++)
			{ 
				// colors must hold at least one entry per angle of attack.
				g2D.setColor(colors[i]); // Draw the isovalue
				g2D.setStroke(new BasicStroke(1.5f));

				aoaLines[i].draw();
			}
			
			// Draw the backwards flow region (reverse flow)
			g2D.setColor(Color.darkGray);
			// The circle is centred at -mu/2 with radius mu/2, so it spans from the hub to -mu on
			// the 270 side. For mu 0.3 and scale 160, that is a 24-pixel radius centred at x =
			// -24.
			fillCircle(-(int) FastMath.round(scale*mu/2), 0, mu/2);
		}

		// Draw the rotor disk
		g2D.setColor(Color.GRAY);
		g2D.setStroke(new BasicStroke(3f));
		drawCircle(0, 0, 1);
		fillCircle(0, 0, 0.1);
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(size, size);
	}
	
	public void drawCircle(int xc, int yc, double radius)
	{
		int r = (int) FastMath.round(scale * radius);
		g2D.drawOval(xc - r, yc - r, 2 * r, 2 * r);
	}

	public void fillCircle(int xc, int yc, double radius)
	{
		int r = (int) FastMath.round(scale * radius);
		g2D.fillOval(xc - r, yc - r, 2 * r, 2 * r);
	}

	public void computeAoaDistribution(Rotor rotor, double[] aoa, Color[] colors)
	{
		this.mu = rotor.getAdvanceRatio();
		this.colors = colors;
		
	    final int nbp = 1000;
	    // Dividing by nbp - 1 makes the last sample fall at 2π, so each line closes back on
	    // azimuth 0.
	    final double step = 2 * FastMath.PI/(nbp - 1);
	    
	    aoaLines = new Line[aoa.length];

	    for (int i = 0; i < aoa.length; i++) 
	    {
			// The line itself is drawn later, in paintComponent, with its own color.
			g2D.setColor(colors[i]);
			aoaLines[i] = new Line();

	    	double azimuth = 0.0;
	    	double rp[] = new double[2]; // Previous radial positions (start at 0 so the first point lifts the pen)
	    	
	    	// Looking for the values
	    	for(int j = 0; j < nbp; j++)
		    {		
	    		double r[] = rotor.computeRadialPositionForGivenAoa(aoa[i], azimuth);

	    		for (int k = 0; k < 2; k++)
	    		{
	    			if (r[k] != 0.0) // Skip when no position was found
		    			aoaLines[i].addPoint((int) FastMath.round(scale * r[k] * FastMath.sin(azimuth)), 
			    					         (int) FastMath.round(scale * r[k] * FastMath.cos(azimuth)), k, rp[k] == 0.0); 
	    		}
	    		
	    		// Storing the previous radii makes a point that follows a failed sample start a
	    		// new run instead of joining the last stored point.
	    		rp[0] = r[0];
	    		rp[1] = r[1];

	    		azimuth += step;
		    }
	    }
	}
	
	/**
	 * Each line keeps two branches, indexed by rank, one for each radial position the rotor may
	 * return at one azimuth.
	 */
	private class Line 
	{
		@SuppressWarnings("unchecked")
		private final List<Integer> x[] = new List[2];
		private final List<Integer> y[];
		private final List<Boolean> penOff[];
		private final List<Integer> junction[];
		
		@SuppressWarnings("unchecked")
		public Line() 
		{
			x[0] = new ArrayList<>();
			x[1] = new ArrayList<>();
			y = new List[2];
			y[0] = new ArrayList<>();
			y[1] = new ArrayList<>();
			penOff = new List[2];
			penOff[0] = new ArrayList<>();
			penOff[1] = new ArrayList<>();
			junction = new List[2];
			junction[0] = new ArrayList<>();
			junction[1] = new ArrayList<>();
		}

		public void addPoint(int x, int y, int rank, boolean penOff) 
		{
			this.x[rank].add(x);
			this.y[rank].add(y);
			this.penOff[rank].add(penOff);
		}
		
		@SuppressWarnings("unchecked")
		public void draw()
		{
			List<Integer>[] xb = new List[2]; // x bounds
			List<Integer>[] yb = new List[2]; // y bounds
			xb[0] = new ArrayList<>();
			xb[1] = new ArrayList<>();
			yb[0] = new ArrayList<>();
			yb[1] = new ArrayList<>();
			
		    // Each branch is drawn as straight segments. The endpoints of every run are collected
		    // as bounds: the branch's first and last points, plus both sides of each pen-off
		    // break.
		    for (int i = 0; i < 2; i++)
		    {
		    	// Add first and last indexes
		    	if (!x[i].isEmpty())
		    	{
		    		xb[i].add(x[i].get(0));
			    	yb[i].add(y[i].get(0));
			    	xb[i].add(x[i].get(x[i].size()-1));
			    	yb[i].add(y[i].get(x[i].size()-1));
		    	}
		    	
		    	// Search for discontinuities
		    	for (int j = 0; j < x[i].size() - 1; j++) 
			    {
			    	if(!penOff[i].get(j + 1)) // j + 1 is not a Bound Line
			    	{		    			
			    		g2D.drawLine(x[i].get(j), y[i].get(j), x[i].get(j + 1), y[i].get(j + 1));
			    	}
			    	else // We add it to bound
			    	{
			    		xb[i].add(x[i].get(j));
				    	yb[i].add(y[i].get(j));
				    	xb[i].add(x[i].get(j + 1));
				    	yb[i].add(y[i].get(j + 1));
			    	}
			    }
		    }
		    
		    List<Integer> removeIndex = new ArrayList<>();
		    
		    // Draw junctions (order matters)
		    if (!x[0].isEmpty() && drawJunction(xb[0].get(0), yb[0].get(0), xb[0].get(1), yb[0].get(1)))
		    {
		    	removeIndex.add(0);
				removeIndex.add(1);
		    }
		    
		    // Each remaining branch-0 bound is joined to every branch-1 bound within reach. Only
		    // branch-0 indices are ever marked as used.
		    for (int i = 0; i < xb[0].size(); i++) 
		    {
		    	if (!removeIndex.contains(i))
		    	{
			    	for (int j = 0; j < xb[1].size(); j++)
			    	{
					    if (drawJunction(xb[0].get(i), yb[0].get(i), xb[1].get(j), yb[1].get(j)))
					    {
					    	removeIndex.add(i);
					    }		
			    	}
		    	}
		    }
		
		    // Draw bounds
		    for(int i = 0; i < xb[0].size(); i++)
		    {
		    	if (!removeIndex.contains(i)) drawBound(xb[0].get(i), yb[0].get(i));
		    }
		}
		
		public boolean drawJunction(int x1, int y1, int x2, int y2)
		{
			// Distance is measured in rotor radii. With scale 160, the 0.15 threshold means 24
			// pixels.
			double norm = FastMath.sqrt(FastMath.pow(x2 - x1, 2) + FastMath.pow(y2 - y1, 2))/scale;
			
	    	if(norm < 0.15) // We have a junction
	    	{
	    		g2D.drawLine(x1, y1, x2, y2); 
	    		return true;
	    	}
	    	return false;
		}
		
		private void drawBound(int x, int y)
		{
			double norm  = FastMath.sqrt(FastMath.pow(x, 2) + FastMath.pow(y, 2))/scale;
	    	// A loose end farther than 0.6 R from the hub is extended radially to the rim along
	    	// its own angle. For example, (120,0) with scale 160 gives 0.75 R, so a line is drawn
	    	// to (160,0).
	    	if(norm > 0.6) g2D.drawLine(x, y, (int) FastMath.round(scale * FastMath.cos(FastMath.atan2(y, x))), (int) FastMath.round(scale * FastMath.sin(FastMath.atan2(y, x))));
		}
	}
	
}
