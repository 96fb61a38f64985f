/*
 * Lays out three Swing panels of labelled rows (flapping coefficients, main results, forces and
 * torque) and fills them from a GlauertRotor. The constructor builds every row with a placeholder
 * value label and, for dimensional rows, a unit label whose text comes from Units.getLabel.
 * Callers fetch the panels through the getters and place them, since this class is not a component
 * itself. setValues keeps the rotor and writes each value through EntryReal.set, deriving some
 * values here from rotor getters rather than reading them directly. unitsUpdate hands the listed
 * value labels and their unit labels to EntryReal.unitUpdate so they are shown again after a unit
 * change.
 */
package gui.Rotor;

import gui.Utils.EntryReal;
import gui.Utils.UnitDependant;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import main.rotor.GlauertRotor;
import main.utils.Units;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.math3.util.FastMath;

/**
 * Panel to display the results of a {@link GlauertRotor}.
 */
public class GlauertRotorResultsGUI implements UnitDependant{
	/**
	 * Last rotor passed to setValues, so RadioListener can redraw it; it stays null until the
	 * first setValues call.
	 */
	private GlauertRotor rotor = null;
	/**
	 * Each dimensional value label has a matching ...Unit label in the column to its right; the
	 * dimensionless rows (gamma, s, CL, CD, eta, mu, lambda, lambdaD) have none.
	 */
	private final JLabel gamma,s,Ma,MaUnit,P,PUnit,Gamma,GammaUnit,CL,CD,vi,viUnit,Vz1,Vz1Unit,eta,mu,lambda,lambdaD,a0,a0Unit,a1,a1Unit,b1,b1Unit,
	a2,a2Unit,b2,b2Unit,nu,nuUnit,T,TUnit,Hp,HpUnit,Hi,HiUnit,H,HUnit,HD,HDUnit,Qp,QpUnit,Qi,QiUnit,Q,QUnit,L,LUnit,D,DUnit,Yi,YiUnit,YiD,YiDUnit;
	/**
	 * Each panel is a MigLayout grid of description, symbol, value and optional unit columns, with
	 * a title row on top.
	 */
	private final JPanel mainPanel,coefficientsPanel,forceAndTorquePanel;
	/**
	 * Redraws the stored rotor when fired, so the values are formatted again with the current
	 * settings.
	 */
	class RadioListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The null check covers events that arrive before any rotor has been shown.
			if(rotor!=null) setValues(rotor);
		}
	}

	public GlauertRotorResultsGUI() {
		// Column gaps are 15px between description, symbol and value and 5px before the unit; the
		// force panel leaves out fillx, so it does not stretch to the available width.
		mainPanel = new JPanel(new MigLayout("insets 5 5 5 5,fillx","[]15[]15[]5[]"));
		coefficientsPanel = new JPanel(new MigLayout("insets 5 5 5 5,fillx","[]15[]15[]5[]"));
		forceAndTorquePanel = new JPanel(new MigLayout("insets 5 5 5 5","[]15[]15[]5[]"));
		Font panelFont = new Font("Courier", Font.PLAIN, 12);
		coefficientsPanel.setFont(panelFont);
		mainPanel.setFont(panelFont);
		forceAndTorquePanel.setFont(panelFont);
		// Bold 16pt font shared by the three titles and by the value labels.
		Font font = new Font("Courier", Font.BOLD, 16);

		JLabel coefsTitle = new JLabel("Flapping coefficients :");
		coefsTitle.setFont(font);
		// The title spans three cells and ends its row; every later row is filled left to right
		// and closed by "wrap" on its last cell, so the order of add calls sets the columns.
		coefficientsPanel.add(coefsTitle,"spanx 3, wrap");
		coefficientsPanel.add(new JLabel("Advance ratio"));
		coefficientsPanel.add(new JLabel(" "+"\u03BC"));
		mu = new JLabel("0.0000");
		mu.setFont(font);
		coefficientsPanel.add(mu,"wrap");
		coefficientsPanel.add(new JLabel("Inflow ratio"));
		coefficientsPanel.add(new JLabel(" "+"\u03BB"));
		lambda = new JLabel("0.0000");
		lambda.setFont(font);
		coefficientsPanel.add(lambda,"wrap");
		coefficientsPanel.add(new JLabel("Inflow ratio TPP"));
		coefficientsPanel.add(new JLabel(" "+"\u03BB"+"D"));
		lambdaD = new JLabel("0.0000");
		lambdaD.setFont(font);
		coefficientsPanel.add(lambdaD,"wrap");
		coefficientsPanel.add(new JLabel("Conning angle"));
		coefficientsPanel.add(new JLabel(" a0"));
		a0 = new JLabel("0.00");
		a0.setFont(font);
		coefficientsPanel.add(a0);
		a0Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		coefficientsPanel.add(a0Unit,"wrap");
		coefficientsPanel.add(new JLabel("Longitudinal flapping"));
		coefficientsPanel.add(new JLabel(" a1"));
		a1 = new JLabel("0.00");
		a1.setFont(font);
		coefficientsPanel.add(a1);
		a1Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		coefficientsPanel.add(a1Unit,"wrap");
		coefficientsPanel.add(new JLabel("Lateral flapping"));
		coefficientsPanel.add(new JLabel(" b1"));
		b1 = new JLabel("0.00");
		b1.setFont(font);
		coefficientsPanel.add(b1);
		b1Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		coefficientsPanel.add(b1Unit,"wrap");
		coefficientsPanel.add(new JLabel("2nd longitudinal flapping"));
		coefficientsPanel.add(new JLabel(" a2"));
		a2 = new JLabel("0.000");
		a2.setFont(font);
		coefficientsPanel.add(a2);
		a2Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		coefficientsPanel.add(a2Unit,"wrap");
		coefficientsPanel.add(new JLabel("2nd lateral flapping"));
		coefficientsPanel.add(new JLabel(" b2"));
		b2 = new JLabel("0.000");
		b2.setFont(font);
		coefficientsPanel.add(b2);
		b2Unit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		coefficientsPanel.add(b2Unit,"wrap");
		coefficientsPanel.add(new JLabel("3/4 radius torsional deformation"));
		coefficientsPanel.add(new JLabel(" u0"));
		nu = new JLabel("0.000");
		nu.setFont(font);
		coefficientsPanel.add(nu);
		nuUnit = new JLabel(Units.getLabel(Units.UnitsList.angle));
		coefficientsPanel.add(nuUnit,"wrap");

		JLabel mainTitle = new JLabel("Main results :");
		mainTitle.setFont(font);
		mainPanel.add(mainTitle,"spanx 2, wrap");
		mainPanel.add(new JLabel("Lock Number"));
		mainPanel.add(new JLabel(" "+"\u03B3"));
		gamma = new JLabel("0.00");
		gamma.setFont(font);
		mainPanel.add(gamma,"wrap");
		mainPanel.add(new JLabel("Solidity"));
		mainPanel.add(new JLabel(" s"));
		s = new JLabel("0.000");
		s.setFont(font);
		mainPanel.add(s,"wrap");
		mainPanel.add(new JLabel("Blade flapping moment"));
		mainPanel.add(new JLabel(" M"));
		Ma = new JLabel("0.00");
		Ma.setFont(font);
		mainPanel.add(Ma);
		MaUnit = new JLabel(Units.getLabel(Units.UnitsList.moment));
		mainPanel.add(MaUnit,"wrap");
		mainPanel.add(new JLabel("Power to drive rotor"));
		mainPanel.add(new JLabel(" P"));
		// Starts as "0.0" rather than a fixed-decimal placeholder like the other rows; setValues
		// overwrites it.
		P = new JLabel(Double.toString(0));
		P.setFont(font);
		mainPanel.add(P);
		PUnit = new JLabel(Units.getLabel(Units.UnitsList.power));
		mainPanel.add(PUnit,"wrap");
		mainPanel.add(new JLabel("Rotor acceleration"));
		mainPanel.add(new JLabel(" "+"\u0393"));
		Gamma = new JLabel("0.00");
		Gamma.setFont(font);
		mainPanel.add(Gamma);
		GammaUnit = new JLabel(Units.getLabel(Units.UnitsList.rpmAcceleration));
		mainPanel.add(GammaUnit,"wrap");
		mainPanel.add(new JLabel("Rotor lift coefficient"));
		mainPanel.add(new JLabel(" CL"));
		CL = new JLabel("0.000");
		CL.setFont(font);
		mainPanel.add(CL,"wrap");
		mainPanel.add(new JLabel("Rotor drag coefficient"));
		// CD is created before its symbol label is added, but only the add order decides its cell,
		// so it still lands in the value column.
		CD = new JLabel("0.000");
		mainPanel.add(new JLabel(" CD"));
		CD.setFont(font);
		mainPanel.add(CD,"wrap");
		mainPanel.add(new JLabel("Induced velocity"));
		mainPanel.add(new JLabel(" vi"));
		vi = new JLabel("0.00");
		vi.setFont(font);
		mainPanel.add(vi);
		viUnit = new JLabel(Units.getLabel(Units.UnitsList.velocity2));
		mainPanel.add(viUnit,"wrap");
		mainPanel.add(new JLabel("Axial velocity"));
		mainPanel.add(new JLabel(" Vz1"));
		Vz1 = new JLabel("0.00");
		Vz1.setFont(font);
		mainPanel.add(Vz1);
		Vz1Unit = new JLabel(Units.getLabel(Units.UnitsList.velocity2));
		mainPanel.add(Vz1Unit,"wrap");
		mainPanel.add(new JLabel("Working state"));
		mainPanel.add(new JLabel(" " + "\u03B7"));
		eta = new JLabel("0.00");
		eta.setFont(font);
		mainPanel.add(eta,"wrap");


		JLabel forceAndTorqueTitle = new JLabel("Forces and torque :");
		forceAndTorqueTitle.setFont(font);
		forceAndTorquePanel.add(forceAndTorqueTitle,"spanx 2, wrap");
		forceAndTorquePanel.add(new JLabel("Rotor thrust"));
		forceAndTorquePanel.add(new JLabel(" T"));
		T = new JLabel("0.00");
		T.setFont(font);
		forceAndTorquePanel.add(T);
		TUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		forceAndTorquePanel.add(TUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Lateral force"));
		forceAndTorquePanel.add(new JLabel(" Y"));
		Yi = new JLabel("0.00");
		Yi.setFont(font);
		forceAndTorquePanel.add(Yi);
		YiUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		forceAndTorquePanel.add(YiUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Lateral force TPP"));
		forceAndTorquePanel.add(new JLabel(" YD"));
		YiD = new JLabel("0.00");
		YiD.setFont(font);
		forceAndTorquePanel.add(YiD);
		YiDUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		forceAndTorquePanel.add(YiDUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Rear profil drag force"));
		forceAndTorquePanel.add(new JLabel(" Hp"));
		Hp = new JLabel("0.00");
		Hp.setFont(font);
		forceAndTorquePanel.add(Hp);
		HpUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		forceAndTorquePanel.add(HpUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Rear induced force"));
		forceAndTorquePanel.add(new JLabel(" Hi"));
		Hi = new JLabel("0.00");
		Hi.setFont(font);
		forceAndTorquePanel.add(Hi);
		HiUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		forceAndTorquePanel.add(HiUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Rear total force"));
		forceAndTorquePanel.add(new JLabel(" H"));
		H = new JLabel("0.00");
		H.setFont(font);
		forceAndTorquePanel.add(H);
		HUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		forceAndTorquePanel.add(HUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Rear total force TPP"));
		forceAndTorquePanel.add(new JLabel(" HD"));
		HD = new JLabel("0.00");
		HD.setFont(font);
		forceAndTorquePanel.add(HD);
		HDUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		forceAndTorquePanel.add(HDUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Profil drag torque"));
		forceAndTorquePanel.add(new JLabel(" Qp"));
		Qp = new JLabel("0.00");
		Qp.setFont(font);
		forceAndTorquePanel.add(Qp);
		QpUnit = new JLabel(Units.getLabel(Units.UnitsList.moment));
		forceAndTorquePanel.add(QpUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Induced torque"));
		forceAndTorquePanel.add(new JLabel(" Qi"));
		Qi = new JLabel("0.00");
		Qi.setFont(font);
		forceAndTorquePanel.add(Qi);
		QiUnit = new JLabel(Units.getLabel(Units.UnitsList.moment));
		forceAndTorquePanel.add(QiUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Total torque"));
		forceAndTorquePanel.add(new JLabel(" Q"));
		Q = new JLabel("0.00");
		Q.setFont(font);
		forceAndTorquePanel.add(Q);
		QUnit = new JLabel(Units.getLabel(Units.UnitsList.moment));
		forceAndTorquePanel.add(QUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Rotor lift"));
		forceAndTorquePanel.add(new JLabel(" L"));
		L = new JLabel("0.00");
		L.setFont(font);
		forceAndTorquePanel.add(L);
		LUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		forceAndTorquePanel.add(LUnit,"wrap");
		forceAndTorquePanel.add(new JLabel("Rotor drag"));
		forceAndTorquePanel.add(new JLabel(" D"));
		D = new JLabel("0.00");
		D.setFont(font);
		forceAndTorquePanel.add(D);
		DUnit = new JLabel(Units.getLabel(Units.UnitsList.force));
		forceAndTorquePanel.add(DUnit,"wrap");
	}

	/**
	 * Update the value of the text fields with a {@link GlauertRotor} object.
	 * @param rotor
	 */
	public void setValues(GlauertRotor rotor) {
		// Stored first so that later listener events can redraw this same rotor.
		this.rotor = rotor;
		EntryReal.set(gamma, rotor.getLockNumber(),"%.2f");		
		EntryReal.set(s, rotor.getSolidity(),"%.3f");
		// Flapping moment = coning angle × flapping moment of inertia × rotor speed²; e.g. 0.05 ×
		// 100 × 30² = 4500.
		double tmp = rotor.getConingAngle()*rotor.getBladeFlappingMomentOfInertia()*FastMath.pow(rotor.getRotorSpeed(), 2);
		EntryReal.set(Ma, tmp,"%.2f",Units.UnitsList.moment);		
		// Power is minus total torque times rotor speed, so a torque of −200 at speed 30 shows as
		// 6000.
		tmp=-rotor.getTotalTorque()*rotor.getRotorSpeed();
		EntryReal.set(P, tmp,"%.2f",Units.UnitsList.power);
		// Acceleration = total torque ÷ number of blades ÷ lagging moment of inertia; e.g. 600 ÷ 3
		// ÷ 100 = 2.
		tmp=rotor.getTotalTorque()/rotor.getNumberOfBlade()/rotor.getBladeLaggingMomentOfInertia();
		EntryReal.set(Gamma, tmp,"%.2f",Units.UnitsList.rpmAcceleration);		
		EntryReal.set(CL, rotor.getLiftCoefficient(),"%.3f");		
		EntryReal.set(CD, rotor.getDragCoefficient(),"%.3f");		
		EntryReal.set(vi, rotor.getInducedVelocity().getVelocity(),"%.2f",Units.UnitsList.velocity2);
		// Axial velocity = V·sin(incidence) − vi; e.g. 20·sin(0.1) − 5 ≈ 1.997 − 5 ≈ −3.00.
		tmp=rotor.getVelocity()*FastMath.sin(rotor.getIncidence()) - rotor.getInducedVelocity().getVelocity();
		EntryReal.set(Vz1, tmp,"%.2f",Units.UnitsList.velocity2);
		// Working state is the ratio −V·sin(incidence) / vi; with the numbers above −1.997 / 5 ≈
		// −0.40, and a vi of zero gives an infinite or NaN double.
		tmp=-rotor.getVelocity()*FastMath.sin(rotor.getIncidence()) / rotor.getInducedVelocity().getVelocity();
		EntryReal.set(eta, tmp,"%.2f");
		EntryReal.set(mu, rotor.getAdvanceRatio(),"%.4f");
		EntryReal.set(lambda, rotor.getInFlowRatio(),"%.4f");
		// Tip-path-plane inflow = λ + μ·a1; e.g. −0.02 + 0.3 × 0.05 = −0.005.
		double lambdaTPP=rotor.getInFlowRatio()+rotor.getAdvanceRatio()*rotor.getLongitudinalFlapping();
		EntryReal.set(lambdaD, lambdaTPP,"%.4f");
		EntryReal.set(a0, rotor.getConingAngle(),"%.2f",Units.UnitsList.angle);
		EntryReal.set(a1, rotor.getLongitudinalFlapping(),"%.2f",Units.UnitsList.angle);
		EntryReal.set(b1, rotor.getLateralFlapping(),"%.2f",Units.UnitsList.angle);
		EntryReal.set(a2, rotor.get2ndLongitudinalFlapping(),"%.3f",Units.UnitsList.angle);
		EntryReal.set(b2, rotor.get2ndLateralFlapping(),"%.3f",Units.UnitsList.angle);
		// Deformation is taken at 0.75 of the radius, which matches the "3/4 radius" row label.
		EntryReal.set(nu, rotor.computeMeanPitchDeformation(0.75),"%.3f",Units.UnitsList.angle);
		EntryReal.set(T, rotor.getThrust(),"%.2f",Units.UnitsList.force);
		EntryReal.set(Yi, rotor.getLateralForce(),"%.2f",Units.UnitsList.force);
		// Tip-path-plane lateral force = Y − b1·T; e.g. 100 − 0.01 × 20000 = −100.
		double YiTPP=rotor.getLateralForce()-rotor.getLateralFlapping()*rotor.getThrust();
		EntryReal.set(YiD, YiTPP,"%.2f",Units.UnitsList.force);
		EntryReal.set(Hp, rotor.getProfileDragRearForce(),"%.2f",Units.UnitsList.force);
		EntryReal.set(Hi, rotor.getInducedRearForce(),"%.2f",Units.UnitsList.force);
		EntryReal.set(H, rotor.getTotalRearForce(),"%.2f",Units.UnitsList.force);
		// Tip-path-plane rear force = H − a1·T, the same correction as YiTPP but with longitudinal
		// flapping.
		double HTPP=rotor.getTotalRearForce()-rotor.getLongitudinalFlapping()*rotor.getThrust();
		EntryReal.set(HD, HTPP,"%.2f",Units.UnitsList.force);
		EntryReal.set(Qp, rotor.getProfileDragTorque(),"%.2f",Units.UnitsList.moment);
		EntryReal.set(Qi, rotor.getInducedTorque(),"%.2f",Units.UnitsList.moment);
		EntryReal.set(Q, rotor.getTotalTorque(),"%.2f",Units.UnitsList.moment);
		EntryReal.set(L, rotor.getLift(),"%.2f",Units.UnitsList.force);
		EntryReal.set(D, rotor.getDrag(),"%.2f",Units.UnitsList.force);
	}

	/**
	 * Update the values that changed unit.
	 */
	@Override
	public void unitsUpdate() {
		// Each call passes the format string that setValues used for the label, so the new text
		// keeps the same number of decimals.
		EntryReal.unitUpdate(Ma,"%.2f",MaUnit,Units.UnitsList.moment);
		EntryReal.unitUpdate(P,"%.2f",PUnit,Units.UnitsList.power);
		EntryReal.unitUpdate(vi,"%.2f",viUnit,Units.UnitsList.velocity2);
		EntryReal.unitUpdate(Vz1,"%.2f",Vz1Unit,Units.UnitsList.velocity2);
		EntryReal.unitUpdate(T,"%.2f",TUnit,Units.UnitsList.force);
		EntryReal.unitUpdate(Yi,"%.2f",YiUnit,Units.UnitsList.force);
		EntryReal.unitUpdate(YiD,"%.2f",YiDUnit,Units.UnitsList.force);
		EntryReal.unitUpdate(Hp,"%.2f",HpUnit,Units.UnitsList.force);
		EntryReal.unitUpdate(Hi,"%.2f",HiUnit,Units.UnitsList.force);
		EntryReal.unitUpdate(H,"%.2f",HUnit,Units.UnitsList.force);
		EntryReal.unitUpdate(HD,"%.2f",HDUnit,Units.UnitsList.force);
		EntryReal.unitUpdate(Qp,"%.2f",QpUnit,Units.UnitsList.moment);
		EntryReal.unitUpdate(Qi,"%.2f",QiUnit,Units.UnitsList.moment);
		EntryReal.unitUpdate(Q,"%.2f",QUnit,Units.UnitsList.moment);
		EntryReal.unitUpdate(L,"%.2f",LUnit,Units.UnitsList.force);
		EntryReal.unitUpdate(D,"%.2f",DUnit,Units.UnitsList.force);
	}

	/**
	 * Getters hand out the panels built in the constructor; the same instance is returned every
	 * time.
	 */
	public JPanel getMainPanel() {
		return mainPanel;
	}

	public JPanel getCoefficientPanel() {
		return coefficientsPanel;
	}
	public JPanel getForceAndTorquePanel() {
		return forceAndTorquePanel;
	}
}
