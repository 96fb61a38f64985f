/*
 * Shows a rotor's derivative matrix as a grid of twelve rows by five columns. Each row is a force,
 * the torque, a flapping angle or the induced velocity, and each column is a disturbance in u, w,
 * q, p or rotor speed. setValues caches the matrix, the scale factors and the force and torque
 * coefficients taken from a GlauertRotor, then calls writeDerivatives to format every cell. Two
 * radio buttons choose the mode. Dimensional values go to EntryReal with their unit pair, and
 * non-dimensional values are scaled by the cached factors. The radio listener, setValues and
 * unitsUpdate all end by calling writeDerivatives, so the grid is redrawn from the cached data
 * without fetching a new rotor.
 */
package gui.Rotor;

import gui.Utils.EntryReal;
import gui.Utils.UnitDependant;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import main.rotor.GlauertRotor;
import main.utils.Units;

import net.miginfocom.swing.MigLayout;

/**
 * Swing panel laid out with MigLayout. Every label is final and created once in the constructor,
 * and later calls only change text or visibility. As a UnitDependant it receives unitsUpdate
 * calls, which refresh the unit labels and redraw the values.
 */
public class RotorDerivativesWRTDiscGUI extends JPanel implements UnitDependant {

	/**
	 * Mode selectors. When drawing, only nonDimensionalButton is read, so the dimensional branch
	 * is whatever remains when it is not selected.
	 */
	private final JRadioButton nonDimensionalButton;
	private final JRadioButton dimensionalButton;

	/**
	 * Value cells of the lift row, one per column: u, w, q, p and rotor speed, in that order.
	 * Every other row follows the same suffix pattern and maps to one row of the derivatives
	 * matrix.
	 */
	private final JLabel Lu;
	private final JLabel Lw;
	private final JLabel Lq;
	private final JLabel Lp;
	private final JLabel LW;
	/**
	 * Symbol cell of the row. The radio listener swaps its text between the plain letter and the
	 * coefficient name. The rows a0 to b2 use unnamed symbol labels because their symbols are the
	 * same in both modes.
	 */
	private final JLabel Lname;

	private final JLabel Du;
	private final JLabel Dw;
	private final JLabel Dq;
	private final JLabel Dp;
	private final JLabel DW;
	private final JLabel Dname;

	private final JLabel Tu;
	private final JLabel Tw;
	private final JLabel Tq;
	private final JLabel Tp;
	private final JLabel TW;
	private final JLabel Tname;

	private final JLabel Yu;
	private final JLabel Yw;
	private final JLabel Yq;
	private final JLabel Yp;
	private final JLabel YW;
	private final JLabel Yname;

	private final JLabel Hu;
	private final JLabel Hw;
	private final JLabel Hq;
	private final JLabel Hp;
	private final JLabel HW;
	private final JLabel Hname;

	private final JLabel Qu;
	private final JLabel Qw;
	private final JLabel Qq;
	private final JLabel Qp;
	private final JLabel QW;
	private final JLabel Qname;

	private final JLabel a0u;
	private final JLabel a0w;
	private final JLabel a0q;
	private final JLabel a0p;
	private final JLabel a0W;

	private final JLabel a1u;
	private final JLabel a1w;
	private final JLabel a1q;
	private final JLabel a1p;
	private final JLabel a1W;

	private final JLabel b1u;
	private final JLabel b1w;
	private final JLabel b1q;
	private final JLabel b1p;
	private final JLabel b1W;

	private final JLabel a2u;
	private final JLabel a2w;
	private final JLabel a2q;
	private final JLabel a2p;
	private final JLabel a2W;

	private final JLabel b2u;
	private final JLabel b2w;
	private final JLabel b2q;
	private final JLabel b2p;
	private final JLabel b2W;

	private final JLabel viu;
	private final JLabel viw;
	private final JLabel viq;
	private final JLabel vip;
	private final JLabel viW;
	private final JLabel Viname;

	/**
	 * Unit labels in the column header, placed above the value columns. They are hidden in
	 * non-dimensional mode.
	 */
	private final JLabel uUnit;
	private final JLabel wUnit;
	private final JLabel qUnit;
	private final JLabel pUnit;
	private final JLabel WUnit;

	/**
	 * One unit label per row, placed after that row's last value cell. These are hidden in
	 * non-dimensional mode.
	 */
	private final JLabel LUnit;
	private final JLabel YUnit;
	private final JLabel DUnit;
	private final JLabel TUnit;
	private final JLabel HUnit;
	private final JLabel QUnit;
	private final JLabel a0Unit;
	private final JLabel a1Unit;
	private final JLabel b1Unit;
	private final JLabel a2Unit;
	private final JLabel b2Unit;
	private final JLabel viUnit;
	
	/**
	 * Matrix from the last setValues call, indexed [row][column]. Rows 0 to 11 are L, D, T, Y, H,
	 * Q, a0, a1, b1, a2, b2, vi, and columns 0 to 4 are u, w, q, p and rotor speed. It stays null
	 * until setValues runs, and until then writeDerivatives draws nothing.
	 */
	private double [][] derivatives;
	/**
	 * Force, moment, velocity and angular velocity scale factors, followed by thrust, lateral,
	 * rear, torque, lift and drag coefficients. Each coefficient is the rotor's total divided by
	 * KF, or by KQ for torque. All of these are read only in non-dimensional mode.
	 */
	private double KF, KQ, Kv, Kav, CT, CY, CH, CQ, CL, CD;

	public RotorDerivativesWRTDiscGUI() {

		// hidemode 3 makes hidden components give up their cell space, so hiding the unit labels
		// collapses their column instead of leaving a gap. The column spec puts a 30-pixel gap
		// after the first column and 15-pixel gaps between the next four.
		this.setLayout(new MigLayout("hidemode 3, insets 0 0 0 0",
				"[]30[]15[]15[]15[]"));
		// panelFont is set on the panel itself. The value cells override it with the bold font
		// below.
		Font panelFont = new Font("Courier", Font.PLAIN, 12);
		this.setFont(panelFont);
		Font font = new Font("Courier", Font.BOLD, 16);
		
		nonDimensionalButton = new JRadioButton("Non-dimensional values");
		nonDimensionalButton.setActionCommand("Non-dimensional");
		dimensionalButton = new JRadioButton("Dimensional values");
		dimensionalButton.setActionCommand("Dimensional");
		// Dimensional is the starting mode. This matches the plain symbols and visible unit labels
		// the constructor creates.
		dimensionalButton.setSelected(true);

		add(nonDimensionalButton, "wrap");
		add(dimensionalButton, "wrap");

		// The ButtonGroup keeps exactly one button selected. writeDerivatives relies on this when
		// it reads nonDimensionalButton alone to pick the mode.
		ButtonGroup group = new ButtonGroup();
		group.add(nonDimensionalButton);
		group.add(dimensionalButton);
		// One listener instance serves both buttons and tells them apart by action command.
		RadioListener myListener = new RadioListener();
		nonDimensionalButton.addActionListener(myListener);
		dimensionalButton.addActionListener(myListener);
		
		// Header row of unit labels. skip 2 leaves the description and symbol columns empty, so
		// each unit sits above its value column.
		uUnit = new JLabel(Units.getLabel(Units.UnitsList.velocity2));
		add(uUnit, "skip 2, alignx center");
		wUnit = new JLabel(Units.getLabel(Units.UnitsList.velocity2));
		add(wUnit, "alignx center");
		qUnit = new JLabel(Units.getLabel(Units.UnitsList.angularVelocity));
		add(qUnit, "alignx center");
		pUnit = new JLabel(Units.getLabel(Units.UnitsList.angularVelocity));
		add(pUnit, "alignx center");
		WUnit = new JLabel(Units.getLabel(Units.UnitsList.rpm));
		add(WUnit, "alignx center, wrap");
		add(new JLabel("u"), "skip 2, alignx center");
		add(new JLabel("w"), "alignx center");
		add(new JLabel("q"), "alignx center");
		add(new JLabel("p"), "alignx center");
		add(new JLabel("\u03A9"), "alignx center, wrap");
		
		// The first data row follows a wrap, so it needs no newline, while every later row starts
		// with newline. Each row is a description, a symbol, five right-aligned value cells and a
		// unit.
		add(new JLabel("Lift"));
		Lname = new JLabel(" L");
		add(Lname);
		// The placeholder text stays until the first setValues call, because writeDerivatives
		// skips drawing while derivatives is null.
		Lu = new JLabel("0.00"); Lu.setFont(font);
		add(Lu, "alignx right");
		Lw = new JLabel("0.00"); Lw.setFont(font);
		add(Lw, "alignx right");
		Lq = new JLabel("0.00"); Lq.setFont(font);
		add(Lq, "alignx right");
		Lp = new JLabel("0.00"); Lp.setFont(font);
		add(Lp, "alignx right");
		LW = new JLabel("0.00"); LW.setFont(font);
		add(LW, "alignx right");
		LUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		add(LUnit);
		
		add(new JLabel("Drag"), "newline");
		Dname = new JLabel(" D");
		add(Dname);
		Du = new JLabel("0.00"); Du.setFont(font);
		add(Du, "alignx right");
		Dw = new JLabel("0.00"); Dw.setFont(font);
		add(Dw, "alignx right");
		Dq = new JLabel("0.00"); Dq.setFont(font);
		add(Dq, "alignx right");
		Dp = new JLabel("0.00"); Dp.setFont(font);
		add(Dp, "alignx right");
		DW = new JLabel("0.00"); DW.setFont(font);
		add(DW, "alignx right");
		DUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		add(DUnit);
		
		add(new JLabel("Thrust"), "newline");
		Tname = new JLabel(" T");
		add(Tname);
		Tu = new JLabel("0.00"); Tu.setFont(font);
		add(Tu, "alignx right");
		Tw = new JLabel("0.00"); Tw.setFont(font);
		add(Tw, "alignx right");
		Tq = new JLabel("0.00"); Tq.setFont(font);
		add(Tq, "alignx right");
		Tp = new JLabel("0.00"); Tp.setFont(font);
		add(Tp, "alignx right");
		TW = new JLabel("0.00"); 
		add(TW, "alignx right");
		TW.setFont(font);
		TUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		add(TUnit);
		
		add(new JLabel("Lateral force"), "newline");
		Yname = new JLabel(" Y");
		add(Yname);
		Yu = new JLabel("0.00"); Yu.setFont(font);
		add(Yu, "alignx right");
		Yw = new JLabel("0.00"); Yw.setFont(font);
		add(Yw, "alignx right");
		Yq = new JLabel("0.00"); Yq.setFont(font);
		add(Yq, "alignx right");
		Yp = new JLabel("0.00"); Yp.setFont(font);
		add(Yp, "alignx right");
		YW = new JLabel("0.00"); YW.setFont(font);
		add(YW, "alignx right");
		YUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		add(YUnit);
		
		add(new JLabel("Rear force"), "newline");
		Hname = new JLabel(" H");
		add(Hname);
		Hu = new JLabel("0.00"); Hu.setFont(font);
		add(Hu, "alignx right");
		Hw = new JLabel("0.00"); Hw.setFont(font);
		add(Hw, "alignx right");
		Hq = new JLabel("0.00"); Hq.setFont(font);
		add(Hq, "alignx right");
		Hp = new JLabel("0.00"); Hp.setFont(font);
		add(Hp, "alignx right");
		HW = new JLabel("0.00"); HW.setFont(font);
		add(HW, "alignx right");
		HUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		add(HUnit);
		
		add(new JLabel("Torque"), "newline");
		Qname = new JLabel(" Q");
		add(Qname);
		Qu = new JLabel("0.00"); Qu.setFont(font);
		add(Qu, "alignx right");
		Qw = new JLabel("0.00"); Qw.setFont(font);
		add(Qw, "alignx right");
		Qq = new JLabel("0.00"); Qq.setFont(font);
		add(Qq, "alignx right");
		Qp = new JLabel("0.00"); Qp.setFont(font);
		add(Qp, "alignx right");
		QW = new JLabel("0.00"); QW.setFont(font);
		add(QW, "alignx right");
		QUnit = new JLabel(Units.getLabel(Units.UnitsList.moment));
		add(QUnit);
		
		// The angle rows keep no symbol field, since their symbol text never changes with the
		// mode.
		add(new JLabel("Conning angle"), "newline");
		add(new JLabel(" a0"));
		a0u = new JLabel("0.00"); a0u.setFont(font);
		add(a0u, "alignx right");
		a0w = new JLabel("0.00"); a0w.setFont(font);
		add(a0w, "alignx right");
		a0q = new JLabel("0.00"); a0q.setFont(font);
		add(a0q, "alignx right");
		a0p = new JLabel("0.00"); a0p.setFont(font);
		add(a0p, "alignx right");
		a0W = new JLabel("0.00"); a0W.setFont(font);
		add(a0W, "alignx right");
		a0Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		add(a0Unit);

		add(new JLabel("Longitudinal flapping"), "newline");
		add(new JLabel(" a1"));
		a1u = new JLabel("0.00"); a1u.setFont(font);
		add(a1u, "alignx right");
		a1w = new JLabel("0.00"); a1w.setFont(font);
		add(a1w, "alignx right");
		a1q = new JLabel("0.00"); a1q.setFont(font);
		add(a1q, "alignx right");
		a1p = new JLabel("0.00"); a1p.setFont(font);
		add(a1p, "alignx right");
		a1W = new JLabel("0.00"); a1W.setFont(font);
		add(a1W, "alignx right");
		a1Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		add(a1Unit);

		add(new JLabel("Lateral flapping"), "newline");
		add(new JLabel(" b1"));
		b1u = new JLabel("0.00"); b1u.setFont(font);
		add(b1u, "alignx right");
		b1w = new JLabel("0.00"); b1w.setFont(font);
		add(b1w, "alignx right");
		b1q = new JLabel("0.00"); b1q.setFont(font);
		add(b1q, "alignx right");
		b1p = new JLabel("0.00"); b1p.setFont(font);
		add(b1p, "alignx right");
		b1W = new JLabel("0.00"); b1W.setFont(font);
		add(b1W, "alignx right");
		b1Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		add(b1Unit);

		add(new JLabel("2nd Longitudinal flapping"), "newline");
		add(new JLabel(" a2"));
		a2u = new JLabel("0.00"); a2u.setFont(font);
		add(a2u, "alignx right");
		a2w = new JLabel("0.00"); a2w.setFont(font);
		add(a2w, "alignx right");
		a2q = new JLabel("0.00"); a2q.setFont(font);
		add(a2q, "alignx right");
		a2p = new JLabel("0.00"); a2p.setFont(font);
		add(a2p, "alignx right");
		a2W = new JLabel("0.00"); a2W.setFont(font);
		add(a2W, "alignx right");
		a2Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		add(a2Unit);
		
		add(new JLabel("2nd Lateral flapping"), "newline");
		add(new JLabel(" b2"));
		b2u = new JLabel("0.00"); b2u.setFont(font);
		add(b2u, "alignx right");
		b2w = new JLabel("0.00"); b2w.setFont(font);
		add(b2w, "alignx right");
		b2q = new JLabel("0.00"); b2q.setFont(font);
		add(b2q, "alignx right");
		b2p = new JLabel("0.00"); b2p.setFont(font);
		add(b2p, "alignx right");
		b2W = new JLabel("0.00"); b2W.setFont(font);
		add(b2W, "alignx right");
		b2Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		add(b2Unit);
		
		add(new JLabel("Induced velocity"), "newline");
		Viname = new JLabel(" vi");
		add(Viname);
		viu = new JLabel("0.00"); viu.setFont(font);
		add(viu, "alignx right");
		viw = new JLabel("0.00"); viw.setFont(font);
		add(viw, "alignx right");
		viq = new JLabel("0.00"); viq.setFont(font);
		add(viq, "alignx right");
		vip = new JLabel("0.00"); vip.setFont(font);
		add(vip, "alignx right");
		viW = new JLabel("0.00"); viW.setFont(font);
		add(viW, "alignx right");
		viUnit = new JLabel(Units.getLabel(Units.UnitsList.velocity2));
		add(viUnit);		
		
	} 

	/**
	 * Updates the array of data displayed in GUI and the scale factors
	 * @param rotor from this rotor
	 */
	public void setValues(GlauertRotor rotor) {
		// writeDerivatives reads this array again on every mode switch or unit change. It must
		// therefore hold at least 12 rows of 5 entries, or drawing throws
		// ArrayIndexOutOfBoundsException.
		this.derivatives = rotor.getDerivativesWRdisc();
		// The scale factors are cached so that a later mode switch can rescale values without
		// access to the rotor.
		this.KF = rotor.getForceScaleFactor();
		this.KQ = rotor.getMomentScaleFactor();
		this.Kv = rotor.getVelocityScaleFactor();
		this.Kav = rotor.getAngularVelocityScaleFactor();
		// Example: a thrust of 500 with KF of 100000 gives CT = 0.005. A zero factor gives
		// infinity or NaN rather than an exception, as Java double division does.
		this.CT = rotor.getThrust()/KF;
		this.CY = rotor.getLateralForce()/KF;
		this.CH = rotor.getTotalRearForce()/KF;
		this.CQ = rotor.getTotalTorque()/KQ;
		this.CL = rotor.getLift()/KF;
		this.CD = rotor.getDrag()/KF;
		// Drawing comes last, after every field is set, because the non-dimensional branch reads
		// the scale factors and coefficients.
		this.writeDerivatives();
	}

	/**
	 * Shows or hides the unit labels of the GUI panel.
	 * @param dimensional if this parameter is true the unit labels are shown, otherwise they are hidden
	 */
	public void setMode(boolean dimensional) {
		// Only unit-label visibility changes here. The row symbols and the selected radio button
		// stay as they were, so writeDerivatives still scales by the button state, and no values
		// are redrawn by this call.
		if (dimensional) {
			uUnit.setVisible(true);
			wUnit.setVisible(true);
			qUnit.setVisible(true);
			pUnit.setVisible(true);
			WUnit.setVisible(true);
			LUnit.setVisible(true);
			YUnit.setVisible(true);
			DUnit.setVisible(true);
			TUnit.setVisible(true);
			HUnit.setVisible(true);
			QUnit.setVisible(true);
			a0Unit.setVisible(true);
			a1Unit.setVisible(true);
			b1Unit.setVisible(true);
			a2Unit.setVisible(true);
			b2Unit.setVisible(true);
			viUnit.setVisible(true);
		}
		else {
			uUnit.setVisible(false);
			wUnit.setVisible(false);
			qUnit.setVisible(false);
			pUnit.setVisible(false);
			WUnit.setVisible(false);
			LUnit.setVisible(false);
			YUnit.setVisible(false);
			DUnit.setVisible(false);
			TUnit.setVisible(false);
			HUnit.setVisible(false);
			QUnit.setVisible(false);
			a0Unit.setVisible(false);
			a1Unit.setVisible(false);
			a2Unit.setVisible(false);
			b2Unit.setVisible(false);
			b1Unit.setVisible(false);
			viUnit.setVisible(false);
		}
	}
	
	/**
	 * Updates the GUI elements relating to the selected unit system
	 */
	@Override
	public void unitsUpdate(){
		// Only the velocity, force, moment and induced velocity labels get new text here. The
		// angular velocity, rpm and angle labels keep their current text.
		uUnit.setText(Units.getLabel(Units.UnitsList.velocity2));
		wUnit.setText(Units.getLabel(Units.UnitsList.velocity2));
		
		LUnit.setText(Units.getLabel(Units.UnitsList.force));
		DUnit.setText(Units.getLabel(Units.UnitsList.force));
		TUnit.setText(Units.getLabel(Units.UnitsList.force));
		YUnit.setText(Units.getLabel(Units.UnitsList.force));
		HUnit.setText(Units.getLabel(Units.UnitsList.force));
		QUnit.setText(Units.getLabel(Units.UnitsList.moment));
		
		viUnit.setText(Units.getLabel(Units.UnitsList.velocity2));
		// Redraws the values after a unit change. It has no effect while derivatives is null.
		this.writeDerivatives();
	}
	
	/**
	 * Writes the array of derivatives on the GUI.
	 */
	private void writeDerivatives() {

		// Guards against calls made before setValues, such as a mode switch or unit change right
		// after construction.
		if (this.derivatives != null) {

			
			// The mode comes from the button state alone. Because the ButtonGroup keeps exactly
			// one button selected, the else branch is the dimensional one.
			if (nonDimensionalButton.isSelected()) {
				// Non-dimensional
				
				// u
				EntryReal.set(Lu, derivatives[0][0] * Kv / KF, "%6.2e");
				// In the u column, each force derivative is multiplied by Kv and divided by KF.
				// Example: a lift derivative of 50 with Kv = 200 and KF = 10000 shows 50 * 200 /
				// 10000 = 1.00e+00.
				EntryReal.set(Du, derivatives[1][0] * Kv / KF, "%6.2e");
				EntryReal.set(Tu, derivatives[2][0] * Kv / KF, "%6.2e");
				EntryReal.set(Yu, derivatives[3][0] * Kv / KF, "%6.2e");
				EntryReal.set(Hu, derivatives[4][0] * Kv / KF, "%6.2e");
				// The torque row divides by the moment factor KQ instead of KF.
				EntryReal.set(Qu, derivatives[5][0] * Kv / KQ, "%6.2e");
				// Flapping angle rows are multiplied by the velocity factor only, with no force or
				// moment divisor.
				EntryReal.set(a0u, derivatives[6][0] * Kv, "%6.2e");
				EntryReal.set(a1u, derivatives[7][0] * Kv, "%6.2e");
				EntryReal.set(b1u, derivatives[8][0] * Kv, "%6.2e");
				EntryReal.set(a2u, derivatives[9][0] * Kv, "%6.2e");
				EntryReal.set(b2u, derivatives[10][0] * Kv, "%6.2e");					
				// Induced velocity against u is a velocity over a velocity, so no factor is
				// applied, here or in the w column.
				EntryReal.set(viu, derivatives[11][0], "%6.2e");

				// w
				EntryReal.set(Lw, derivatives[0][1] * Kv / KF, "%6.2e");
				EntryReal.set(Dw, derivatives[1][1] * Kv / KF, "%6.2e");
				EntryReal.set(Tw, derivatives[2][1] * Kv / KF, "%6.2e");
				EntryReal.set(Yw, derivatives[3][1] * Kv / KF, "%6.2e");
				EntryReal.set(Hw, derivatives[4][1] * Kv / KF, "%6.2e");
				EntryReal.set(Qw, derivatives[5][1] * Kv / KQ, "%6.2e");
				EntryReal.set(a0w, derivatives[6][1] * Kv, "%6.2e");
				EntryReal.set(a1w, derivatives[7][1] * Kv, "%6.2e");
				EntryReal.set(b1w, derivatives[8][1] * Kv, "%6.2e");
				EntryReal.set(a2w, derivatives[9][1] * Kv, "%6.2e");
				EntryReal.set(b2w, derivatives[10][1] * Kv, "%6.2e");					
				EntryReal.set(viw, derivatives[11][1], "%6.2e");
				
				// q
				EntryReal.set(Lq, derivatives[0][2] * Kav / KF, "%6.2e");
				// In the q and p columns, Kav replaces Kv as the multiplier, since these
				// disturbances are angular rates.
				EntryReal.set(Dq, derivatives[1][2] * Kav / KF, "%6.2e");
				EntryReal.set(Tq, derivatives[2][2] * Kav / KF, "%6.2e");
				EntryReal.set(Yq, derivatives[3][2] * Kav / KF, "%6.2e");
				EntryReal.set(Hq, derivatives[4][2] * Kav / KF, "%6.2e");
				EntryReal.set(Qq, derivatives[5][2] * Kav / KQ, "%6.2e");
				EntryReal.set(a0q, derivatives[6][2] * Kav, "%6.2e");
				EntryReal.set(a1q, derivatives[7][2] * Kav, "%6.2e");
				EntryReal.set(b1q, derivatives[8][2] * Kav, "%6.2e");
				EntryReal.set(a2q, derivatives[9][2] * Kav, "%6.2e");
				EntryReal.set(b2q, derivatives[10][2] * Kav, "%6.2e");					
				// Induced velocity over an angular rate is multiplied by Kav/Kv.
				EntryReal.set(viq, derivatives[11][2] * Kav/Kv, "%6.2e");

				// p
				EntryReal.set(Lp, derivatives[0][3] * Kav / KF, "%6.2e");
				EntryReal.set(Dp, derivatives[1][3] * Kav / KF, "%6.2e");
				EntryReal.set(Tp, derivatives[2][3] * Kav / KF, "%6.2e");
				EntryReal.set(Yp, derivatives[3][3] * Kav / KF, "%6.2e");
				EntryReal.set(Hp, derivatives[4][3] * Kav / KF, "%6.2e");
				EntryReal.set(Qp, derivatives[5][3] * Kav / KQ, "%6.2e");
				EntryReal.set(a0p, derivatives[6][3] * Kav, "%6.2e");
				EntryReal.set(a1p, derivatives[7][3] * Kav, "%6.2e");
				EntryReal.set(b1p, derivatives[8][3] * Kav, "%6.2e");
				EntryReal.set(a2p, derivatives[9][3] * Kav, "%6.2e");
				EntryReal.set(b2p, derivatives[10][3] * Kav, "%6.2e");					
				EntryReal.set(vip, derivatives[11][3] * Kav/Kv, "%6.2e");

				// W
				EntryReal.set(LW, derivatives[0][4] * Kav / KF - 2 * CL, "%6.2e");
				// The rotor speed column scales by Kav over KF and then subtracts twice the
				// matching coefficient. Example: a thrust derivative of 30 with Kav = 20, KF =
				// 1000 and CT = 0.005 gives 0.6 - 0.01 = 5.90e-01.
				EntryReal.set(DW, derivatives[1][4] * Kav / KF - 2 * CD, "%6.2e");
				EntryReal.set(TW, derivatives[2][4] * Kav / KF - 2 * CT, "%6.2e");
				EntryReal.set(YW, derivatives[3][4] * Kav / KF - 2 * CY, "%6.2e");
				EntryReal.set(HW, derivatives[4][4] * Kav / KF - 2 * CH, "%6.2e");
				// The torque row also subtracts 2 * CQ, after scaling by KQ.
				EntryReal.set(QW, derivatives[5][4] * Kav / KQ - 2 * CQ, "%6.2e");
				// The angle rows and the induced velocity row get no coefficient subtraction.
				EntryReal.set(a0W, derivatives[6][4] * Kav, "%6.2e");
				EntryReal.set(a1W, derivatives[7][4] * Kav, "%6.2e");
				EntryReal.set(b1W, derivatives[8][4] * Kav, "%6.2e");
				EntryReal.set(a2W, derivatives[9][4] * Kav, "%6.2e");
				EntryReal.set(b2W, derivatives[10][4] * Kav, "%6.2e");					
				EntryReal.set(viW, derivatives[11][4] * Kav/Kv, "%6.2e");
			} else { 

				// u
				EntryReal.set(Lu, derivatives[0][0], "%6.2e", Units.UnitsList.force, Units.UnitsList.velocity2);
				// Dimensional values are passed unscaled, together with the unit kind of the row
				// quantity and the unit kind of the column variable. These pairs match the row and
				// column unit labels built in the constructor.
				EntryReal.set(Du, derivatives[1][0], "%6.2e", Units.UnitsList.force, Units.UnitsList.velocity2);
				EntryReal.set(Tu, derivatives[2][0], "%6.2e", Units.UnitsList.force, Units.UnitsList.velocity2);
				EntryReal.set(Yu, derivatives[3][0], "%6.2e", Units.UnitsList.force, Units.UnitsList.velocity2);
				EntryReal.set(Hu, derivatives[4][0], "%6.2e", Units.UnitsList.force, Units.UnitsList.velocity2);
				EntryReal.set(Qu, derivatives[5][0], "%6.2e", Units.UnitsList.moment, Units.UnitsList.velocity2);
				EntryReal.set(a0u, derivatives[6][0], "%6.2e", Units.UnitsList.angle, Units.UnitsList.velocity2);
				EntryReal.set(a1u, derivatives[7][0], "%6.2e", Units.UnitsList.angle, Units.UnitsList.velocity2);
				EntryReal.set(b1u, derivatives[8][0], "%6.2e", Units.UnitsList.angle, Units.UnitsList.velocity2);
				EntryReal.set(a2u, derivatives[9][0], "%6.2e", Units.UnitsList.angle, Units.UnitsList.velocity2);
				EntryReal.set(b2u, derivatives[10][0], "%6.2e", Units.UnitsList.angle, Units.UnitsList.velocity2);					
				// Induced velocity against a velocity uses velocity2 for both units.
				EntryReal.set(viu, derivatives[11][0], "%6.2e", Units.UnitsList.velocity2, Units.UnitsList.velocity2);

				// w
				EntryReal.set(Lw, derivatives[0][1], "%6.2e", Units.UnitsList.force, Units.UnitsList.velocity2);
				EntryReal.set(Dw, derivatives[1][1], "%6.2e", Units.UnitsList.force, Units.UnitsList.velocity2);
				EntryReal.set(Tw, derivatives[2][1], "%6.2e", Units.UnitsList.force, Units.UnitsList.velocity2);
				EntryReal.set(Yw, derivatives[3][1], "%6.2e", Units.UnitsList.force, Units.UnitsList.velocity2);
				EntryReal.set(Hw, derivatives[4][1], "%6.2e", Units.UnitsList.force, Units.UnitsList.velocity2);
				EntryReal.set(Qw, derivatives[5][1], "%6.2e", Units.UnitsList.moment, Units.UnitsList.velocity2);
				EntryReal.set(a0w, derivatives[6][1], "%6.2e", Units.UnitsList.angle, Units.UnitsList.velocity2);
				EntryReal.set(a1w, derivatives[7][1], "%6.2e", Units.UnitsList.angle, Units.UnitsList.velocity2);
				EntryReal.set(b1w, derivatives[8][1], "%6.2e", Units.UnitsList.angle, Units.UnitsList.velocity2);
				EntryReal.set(a2w, derivatives[9][1], "%6.2e", Units.UnitsList.angle, Units.UnitsList.velocity2);
				EntryReal.set(b2w, derivatives[10][1], "%6.2e", Units.UnitsList.angle, Units.UnitsList.velocity2);					
				EntryReal.set(viw, derivatives[11][1], "%6.2e", Units.UnitsList.velocity2, Units.UnitsList.velocity2);
				
				// q
				EntryReal.set(Lq, derivatives[0][2], "%6.2e", Units.UnitsList.force, Units.UnitsList.angularVelocity);
				EntryReal.set(Dq, derivatives[1][2], "%6.2e", Units.UnitsList.force, Units.UnitsList.angularVelocity);
				EntryReal.set(Tq, derivatives[2][2], "%6.2e", Units.UnitsList.force, Units.UnitsList.angularVelocity);
				EntryReal.set(Yq, derivatives[3][2], "%6.2e", Units.UnitsList.force, Units.UnitsList.angularVelocity);
				EntryReal.set(Hq, derivatives[4][2], "%6.2e", Units.UnitsList.force, Units.UnitsList.angularVelocity);
				EntryReal.set(Qq, derivatives[5][2], "%6.2e", Units.UnitsList.moment, Units.UnitsList.angularVelocity);
				EntryReal.set(a0q, derivatives[6][2], "%6.2e", Units.UnitsList.angle, Units.UnitsList.angularVelocity);
				EntryReal.set(a1q, derivatives[7][2], "%6.2e", Units.UnitsList.angle, Units.UnitsList.angularVelocity);
				EntryReal.set(b1q, derivatives[8][2], "%6.2e", Units.UnitsList.angle, Units.UnitsList.angularVelocity);
				EntryReal.set(a2q, derivatives[9][2], "%6.2e", Units.UnitsList.angle, Units.UnitsList.angularVelocity);
				EntryReal.set(b2q, derivatives[10][2], "%6.2e", Units.UnitsList.angle, Units.UnitsList.angularVelocity);					
				EntryReal.set(viq, derivatives[11][2], "%6.2e", Units.UnitsList.velocity2, Units.UnitsList.angularVelocity);

				// p
				EntryReal.set(Lp, derivatives[0][3], "%6.2e", Units.UnitsList.force, Units.UnitsList.angularVelocity);
				EntryReal.set(Dp, derivatives[1][3], "%6.2e", Units.UnitsList.force, Units.UnitsList.angularVelocity);
				EntryReal.set(Tp, derivatives[2][3], "%6.2e", Units.UnitsList.force, Units.UnitsList.angularVelocity);
				EntryReal.set(Yp, derivatives[3][3], "%6.2e", Units.UnitsList.force, Units.UnitsList.angularVelocity);
				EntryReal.set(Hp, derivatives[4][3], "%6.2e", Units.UnitsList.force, Units.UnitsList.angularVelocity);
				EntryReal.set(Qp, derivatives[5][3], "%6.2e", Units.UnitsList.moment, Units.UnitsList.angularVelocity);
				EntryReal.set(a0p, derivatives[6][3], "%6.2e", Units.UnitsList.angle, Units.UnitsList.angularVelocity);
				EntryReal.set(a1p, derivatives[7][3], "%6.2e", Units.UnitsList.angle, Units.UnitsList.angularVelocity);
				EntryReal.set(b1p, derivatives[8][3], "%6.2e", Units.UnitsList.angle, Units.UnitsList.angularVelocity);
				EntryReal.set(a2p, derivatives[9][3], "%6.2e", Units.UnitsList.angle, Units.UnitsList.angularVelocity);
				EntryReal.set(b2p, derivatives[10][3], "%6.2e", Units.UnitsList.angle, Units.UnitsList.angularVelocity);					
				EntryReal.set(vip, derivatives[11][3], "%6.2e", Units.UnitsList.velocity2, Units.UnitsList.angularVelocity);

				// W
				EntryReal.set(LW, derivatives[0][4], "%6.2e", Units.UnitsList.force, Units.UnitsList.rpm);
				EntryReal.set(DW, derivatives[1][4], "%6.2e", Units.UnitsList.force, Units.UnitsList.rpm);
				EntryReal.set(TW, derivatives[2][4], "%6.2e", Units.UnitsList.force, Units.UnitsList.rpm);
				EntryReal.set(YW, derivatives[3][4], "%6.2e", Units.UnitsList.force, Units.UnitsList.rpm);
				EntryReal.set(HW, derivatives[4][4], "%6.2e", Units.UnitsList.force, Units.UnitsList.rpm);
				EntryReal.set(QW, derivatives[5][4], "%6.2e", Units.UnitsList.moment, Units.UnitsList.rpm);
				EntryReal.set(a0W, derivatives[6][4], "%6.2e", Units.UnitsList.angle, Units.UnitsList.rpm);
				EntryReal.set(a1W, derivatives[7][4], "%6.2e", Units.UnitsList.angle, Units.UnitsList.rpm);
				EntryReal.set(b1W, derivatives[8][4], "%6.2e", Units.UnitsList.angle, Units.UnitsList.rpm);
				EntryReal.set(a2W, derivatives[9][4], "%6.2e", Units.UnitsList.angle, Units.UnitsList.rpm);
				EntryReal.set(b2W, derivatives[10][4], "%6.2e", Units.UnitsList.angle, Units.UnitsList.rpm);					
				EntryReal.set(viW, derivatives[11][4], "%6.2e", Units.UnitsList.velocity2, Units.UnitsList.rpm);
			}
		}
	}

	/**
	 * An inner class, so it reaches the panel's labels directly. It switches the symbols and unit
	 * visibility, then redraws the values.
	 */
	class RadioListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Any action command other than "Dimensional" falls through to the non-dimensional
			// branch.
			if (e.getActionCommand().equals("Dimensional")) {
				
				// Restores the plain symbols. The angle rows have fixed symbols, so they are not
				// touched.
				Lname.setText(" L");
				Dname.setText(" D");
				Tname.setText(" T");
				Hname.setText(" H");
				Yname.setText(" Y");
				Qname.setText(" Q");
				Viname.setText(" vi");
				
				// Shows the same set of unit labels that setMode(true) shows.
				uUnit.setVisible(true);
				wUnit.setVisible(true);
				qUnit.setVisible(true);
				pUnit.setVisible(true);
				WUnit.setVisible(true);
				LUnit.setVisible(true);
				YUnit.setVisible(true);
				DUnit.setVisible(true);
				TUnit.setVisible(true);
				HUnit.setVisible(true);
				QUnit.setVisible(true);
				a0Unit.setVisible(true);
				a1Unit.setVisible(true);
				b1Unit.setVisible(true);
				a2Unit.setVisible(true);
				b2Unit.setVisible(true);
				viUnit.setVisible(true);
			} else {
				
				// Coefficient names for the rows that writeDerivatives now divides by KF or KQ.
				Lname.setText(" CL");
				Dname.setText(" CD");
				Tname.setText(" CT");
				Hname.setText(" CH");
				Yname.setText(" CY");
				Qname.setText(" CQ");
				Viname.setText(" \u03BBi");
				
				// Hides the same set of unit labels that setMode(false) hides.
				uUnit.setVisible(false);
				wUnit.setVisible(false);
				qUnit.setVisible(false);
				pUnit.setVisible(false);
				WUnit.setVisible(false);
				LUnit.setVisible(false);
				YUnit.setVisible(false);
				DUnit.setVisible(false);
				TUnit.setVisible(false);
				HUnit.setVisible(false);
				QUnit.setVisible(false);
				a0Unit.setVisible(false);
				a1Unit.setVisible(false);
				a2Unit.setVisible(false);
				b2Unit.setVisible(false);
				b1Unit.setVisible(false);
				viUnit.setVisible(false);
			} 
			// The redraw comes after the labels change. The button selection has already been
			// updated by the time this event fires, so the values follow the new mode.
			writeDerivatives();
		}
	}
}
