/*
 * Immutable pair of a force and a moment vector, combined by adding matching components. The
 * no-argument constructor gives the zero pair.
 */
package main.utils;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

public class Torsor {

	private final Vector3D force;
	private final Vector3D moment;

	public Torsor()
	{
		this.force = new Vector3D(0., 0., 0.);
		this.moment = new Vector3D(0., 0., 0.);
	}

	public Torsor(Vector3D force, Vector3D moment)
	{
		this.force = force;
		this.moment = moment;
	}

	public Vector3D getForce()
	{
		return force;
	}

	public Vector3D getMoment()
	{
		return moment;
	}

	public Torsor add(Torsor torsor)
	{
		// Forces and moments are summed separately into a new object, and neither operand changes.
		return new Torsor(this.getForce().add(torsor.getForce()), this.getMoment().add(torsor.getMoment()));
	}

	@Override
	public String toString() {

		return "F: "+ force.toString()+"\nM: "+ moment.toString();
	}
}
