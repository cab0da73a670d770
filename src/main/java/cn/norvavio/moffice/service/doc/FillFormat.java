/*
 * Exposes a shape fill's settings (colours, gradient, pattern, texture, visibility, transparency
 * and similar values) across Android Binder, so a client in one process can read and change a fill
 * held by a service in another. The client side is Proxy: each method writes the interface token
 * and its arguments into a request Parcel, sends it under a fixed transaction code from 1 to 45,
 * checks the reply for a remote exception and reads back the result. The service side is the
 * abstract Stub, whose onTransact switches on the same code, reads the arguments in the same
 * order, calls the concrete implementation and writes the result. Parcelable values travel behind
 * an int presence flag, and interface-typed values travel as strong binders. asInterface is the
 * entry point that picks between the local object and a new Proxy.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.norvavio.moffice.service.Variant;

/**
 * The order of the declarations below does not set the wire codes. Those are the literal numbers
 * used in Proxy and in onTransact, and each method's pair of numbers must stay equal. For example,
 * getFillType is declared first but travels as code 35.
 */
public interface FillFormat extends IInterface{
	public MsoFillType getFillType() throws RemoteException;
	public MsoTriState getShadowVisible() throws RemoteException;
	public void reset() throws RemoteException;
	public Application2 getForeColor() throws RemoteException;
	public void setBrightness(int i) throws RemoteException;
	public void setLength(long l) throws RemoteException;
	/**
	 * setGradient, setGradientWithIndex and setGradientWithPreset send a nullable style and a long
	 * first, and then nothing, an int, or a second nullable parcelable. They use codes 43, 38 and
	 * 40.
	 */
	public void setGradient(MsoGradientStyle msogradientstyle, long l) throws RemoteException;
	public void setGradientWithIndex(MsoGradientStyle msogradientstyle, long l, int i) throws RemoteException;
	public void setGradientWithPreset(MsoGradientStyle msogradientstyle, long l, MsoPresetGradientType msopresetgradienttype) throws RemoteException;
	public void setPatternType(MsoPatternType msopatterntype) throws RemoteException;
	public void setPresetTexture(MsoPresetTexture msopresettexture) throws RemoteException;
	public void setTextureAlignment(MsoTextureAlignment msotexturealignment) throws RemoteException;
	/**
	 * A null MsoTriState is allowed here. It crosses the wire as a single 0 flag and reaches the
	 * implementation as null.
	 */
	public void setFilled(MsoTriState msotristate) throws RemoteException;
	public void setDescription(String s) throws RemoteException;
	public ColorFormat getBackColor() throws RemoteException;
	public void setAngle(int i) throws RemoteException;
	public void setWidth(long l) throws RemoteException;
	public void setVisible(MsoTriState msotristate) throws RemoteException;
	public void setName(String s) throws RemoteException;
	public long getDuration() throws RemoteException;
	public void setTransparency(int i) throws RemoteException;
	public void setShadowVisible(MsoTriState msotristate) throws RemoteException;
	public ColorFormat getSecondaryColor() throws RemoteException;
	public void setWeight(int i) throws RemoteException;
	public int getBrightness() throws RemoteException;
	public MsoGradientColorType getGradientColorType() throws RemoteException;
	public int getContrast() throws RemoteException;
	public GradientStops getGradientStops() throws RemoteException;
	public MsoGradientStyle getGradientStyle() throws RemoteException;
	public long getRotation() throws RemoteException;
	/**
	 * The Variant result comes back as a parcelable from the parent service package, framed by the
	 * same presence flag as the enum-like results.
	 */
	public Variant getValue() throws RemoteException;
	public MsoPatternType getPatternType() throws RemoteException;
	public PictureEffects getPictureFormat() throws RemoteException;
	public MsoPresetGradientType getPresetGradientType() throws RemoteException;
	public MsoPresetTexture getPresetTexture() throws RemoteException;
	public MsoTriState getFilled() throws RemoteException;
	public MsoTextureAlignment getTextureAlignment() throws RemoteException;
	public int getAngle() throws RemoteException;
	public String getName() throws RemoteException;
	public long getLength() throws RemoteException;
	public long getWidth() throws RemoteException;
	public MsoTriState getVisible() throws RemoteException;
	public MsoTextureType getTextureType() throws RemoteException;
	public int getTransparency() throws RemoteException;
	public int getWeight() throws RemoteException;

	/**
	 * Service-side base. A concrete subclass supplies all the FillFormat methods, and onTransact
	 * calls them on this object once a request has been unpacked.
	 */
	public static abstract class Stub extends Binder implements FillFormat {
		/**
		 * Every Proxy call writes this token first, and onTransact checks it. asInterface and
		 * onTransact repeat the same text as literals, so a change to the descriptor must be made
		 * in all three places.
		 */
		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.FillFormat";

		private static class Proxy implements FillFormat {

			/**
			 * The binder that every transaction goes to. It is set once in the constructor and
			 * never replaced.
			 */
			private IBinder remote;

			public Proxy(IBinder binder) {
				remote = binder;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public Application2 getForeColor() throws RemoteException {
				// parcel is the outgoing request and parcel1 is the reply. Both are taken from
				// Parcel's pool and must be recycled, which the finally block does on every path.
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				Application2 obj = null;
				try {
					// The token must come before any argument, because onTransact calls
					// enforceInterface before it reads anything else.
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes this a normal two-way call: the thread blocks until the
					// service has filled parcel1.
					remote.transact(1, parcel, parcel1, 0);
					// readException must run before the payload is read. If the service side
					// recorded an exception, it is rethrown here, the finally block still recycles
					// both parcels, and the return below is never reached.
					parcel1.readException();
					// The reply carries a binder rather than data, so the foreground colour comes
					// back as a live remote object wrapped by Application2's Stub, not as a copy.
					obj = cn.norvavio.moffice.service.doc.Application2.Stub
							.asInterface(parcel1.readStrongBinder());
				} finally {
					// Recycling happens whether or not transact or readException threw, so no
					// pooled Parcel is left behind on failure.
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public ColorFormat getBackColor() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				ColorFormat obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Code 2 is answered by case 2 in onTransact, which writes the back colour's
					// binder. Both sides must keep this number.
					remote.transact(2, parcel, parcel1, 0);
					parcel1.readException();
					obj = cn.norvavio.moffice.service.doc.ColorFormat.Stub
							.asInterface(parcel1.readStrongBinder());
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public long getDuration() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				// The initial 0L only marks the variable. When the call fails, the exception
				// leaves the method before the return, so callers never see this value as an error
				// marker.
				long l = 0L;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(3, parcel, parcel1, 0);
					parcel1.readException();
					// readLong here must match the writeLong in case 3. Reading an int instead
					// would misread the reply.
					l = parcel1.readLong();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return l;
			}

			@Override
			public ColorFormat getSecondaryColor() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				ColorFormat obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// This uses the same wire shape as getBackColor, a single strong binder
					// wrapped as ColorFormat, but under code 4.
					remote.transact(4, parcel, parcel1, 0);
					parcel1.readException();
					obj = cn.norvavio.moffice.service.doc.ColorFormat.Stub
							.asInterface(parcel1.readStrongBinder());
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public int getBrightness() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				int i = 0;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Getters send only the token. The service answers with one int after its
					// no-exception marker.
					remote.transact(5, parcel, parcel1, 0);
					parcel1.readException();
					i = parcel1.readInt();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return i;
			}

			@Override
			public void setBrightness(int i) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The argument goes right after the token, because case 6 reads exactly one
					// int after enforceInterface.
					parcel.writeInt(i);
					remote.transact(6, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public MsoGradientColorType getGradientColorType()
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoGradientColorType obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(7, parcel, parcel1, 0);
					parcel1.readException();
					// The service writes 1 before a present value and 0 for null. For example, a
					// reply of [no-exception, 0] leaves obj null, while [no-exception, 1,
					// fields...] lets CREATOR read the fields that follow.
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoGradientColorType.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public int getContrast() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				int i = 0;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(8, parcel, parcel1, 0);
					parcel1.readException();
					i = parcel1.readInt();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return i;
			}

			@Override
			public GradientStops getGradientStops() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				GradientStops obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(9, parcel, parcel1, 0);
					parcel1.readException();
					// Gradient stops are unwrapped through GradientStops.GradientStopsStub, and
					// the result is a remote object rather than a copied list.
					obj = GradientStops.GradientStopsStub.asInterface(parcel1
							.readStrongBinder());
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public MsoGradientStyle getGradientStyle() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoGradientStyle obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Code 10 pairs with case 10, which writes the presence flag and then the
					// MsoGradientStyle fields.
					remote.transact(10, parcel, parcel1, 0);
					parcel1.readException();
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoGradientStyle.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public long getRotation() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				long l = 0L;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(11, parcel, parcel1, 0);
					parcel1.readException();
					l = parcel1.readLong();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return l;
			}

			@Override
			public Variant getValue() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				Variant obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// A Variant result uses the same flag-then-fields framing as the Mso types,
					// read through Variant.CREATOR.
					remote.transact(12, parcel, parcel1, 0);
					parcel1.readException();
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.Variant.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public MsoPatternType getPatternType() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoPatternType obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(13, parcel, parcel1, 0);
					parcel1.readException();
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoPatternType.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public PictureEffects getPictureFormat() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				PictureEffects obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(14, parcel, parcel1, 0);
					parcel1.readException();
					// The picture format crosses as a binder, so later calls on the returned
					// PictureEffects are further remote transactions.
					obj = cn.norvavio.moffice.service.doc.PictureEffects.Stub
							.asInterface(parcel1.readStrongBinder());
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public MsoPresetGradientType getPresetGradientType()
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoPresetGradientType obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(15, parcel, parcel1, 0);
					parcel1.readException();
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoPresetGradientType.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public MsoPresetTexture getPresetTexture() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoPresetTexture obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Code 16 returns the preset texture, and code 41 sets it. The two codes are
					// unrelated numbers and must each stay matched with onTransact.
					remote.transact(16, parcel, parcel1, 0);
					parcel1.readException();
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoPresetTexture.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public MsoTriState getFilled() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoTriState obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(17, parcel, parcel1, 0);
					parcel1.readException();
					// A 0 flag means the service's getFilled returned null, and so does this
					// method.
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoTriState.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public void setFilled(MsoTriState msotristate)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Nullable parcelable arguments are framed like the replies. setFilled(null)
					// sends [token, 0], and a non-null value sends [token, 1, fields...]. Case 18
					// reads this layout back.
					if (msotristate != null) {
						parcel.writeInt(1);
						// Flags 0 is passed for an argument, while the service side passes 1 when
						// it writes return values.
						msotristate.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					remote.transact(18, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public MsoTextureAlignment getTextureAlignment()
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoTextureAlignment obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Code 19 reads the texture alignment, and code 20 below writes it.
					remote.transact(19, parcel, parcel1, 0);
					parcel1.readException();
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoTextureAlignment.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public void setTextureAlignment(
					MsoTextureAlignment msotexturealignment)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The same presence-flag framing as setFilled. Case 20 turns a 0 flag back
					// into null.
					if (msotexturealignment != null) {
						parcel.writeInt(1);
						msotexturealignment.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					remote.transact(20, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public int getAngle() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				int i = 0;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Angle travels as a plain int, with no presence flag, so it can never be
					// null.
					remote.transact(21, parcel, parcel1, 0);
					parcel1.readException();
					i = parcel1.readInt();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return i;
			}

			@Override
			public void setAngle(int i) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeInt(i);
					remote.transact(22, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public String getName() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				String s = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Code 23 pairs with case 23, which writes the name with writeString.
					remote.transact(23, parcel, parcel1, 0);
					parcel1.readException();
					// readString can return null when the service wrote a null name.
					s = parcel1.readString();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return s;
			}

			@Override
			public long getLength() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				long l = 0L;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(24, parcel, parcel1, 0);
					parcel1.readException();
					// Length is a long on the wire in both directions: read here, written by case
					// 24, and sent by setLength as code 25.
					l = parcel1.readLong();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return l;
			}

			@Override
			public void setLength(long l) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// writeLong must match case 25's readLong, or the service would read the wrong
					// width of data.
					parcel.writeLong(l);
					remote.transact(25, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public long getWidth() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				long l = 0L;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(26, parcel, parcel1, 0);
					parcel1.readException();
					l = parcel1.readLong();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return l;
			}

			@Override
			public void setWidth(long l) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The width sent here is read back by case 27 with readLong.
					parcel.writeLong(l);
					remote.transact(27, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public MsoTriState getVisible() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoTriState obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// getVisible and getShadowVisible share the MsoTriState reply framing, but
					// they use codes 28 and 36.
					remote.transact(28, parcel, parcel1, 0);
					parcel1.readException();
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoTriState.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public void setVisible(MsoTriState msotristate)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (msotristate != null) {
						parcel.writeInt(1);
						msotristate.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// Code 29 is answered by case 29, which reads the flag and the optional
					// MsoTriState before calling setVisible.
					remote.transact(29, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public MsoTextureType getTextureType() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoTextureType obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The texture type is read-only through this interface. Only code 30 reads it,
					// and no code sets it.
					remote.transact(30, parcel, parcel1, 0);
					parcel1.readException();
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoTextureType.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public int getTransparency() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				int i = 0;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Transparency crosses as a plain int in both directions, under codes 31 and
					// 32.
					remote.transact(31, parcel, parcel1, 0);
					parcel1.readException();
					i = parcel1.readInt();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return i;
			}

			@Override
			public void setTransparency(int i) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Case 32 reads this int back after enforceInterface.
					parcel.writeInt(i);
					remote.transact(32, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public int getWeight() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				int i = 0;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Weight uses codes 33 (get) and 34 (set), both as plain ints.
					remote.transact(33, parcel, parcel1, 0);
					parcel1.readException();
					i = parcel1.readInt();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return i;
			}

			@Override
			public void setWeight(int i) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeInt(i);
					remote.transact(34, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public MsoFillType getFillType() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoFillType obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Code 35 returns the fill type behind the usual presence flag.
					remote.transact(35, parcel, parcel1, 0);
					parcel1.readException();
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoFillType.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public MsoTriState getShadowVisible() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				MsoTriState obj = null;
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					remote.transact(36, parcel, parcel1, 0);
					parcel1.readException();
					if (parcel1.readInt() != 0) {
						obj = cn.norvavio.moffice.service.doc.MsoTriState.CREATOR
								.createFromParcel(parcel1);
					}

				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return obj;
			}

			@Override
			public void setShadowVisible(MsoTriState msotristate)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The same nullable framing as setVisible, under code 37.
					if (msotristate != null) {
						parcel.writeInt(1);
						msotristate.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					remote.transact(37, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public void setGradientWithIndex(MsoGradientStyle style, long l,
					int i) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();

				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// The request layout is token, style flag, optional style fields, the long,
					// then the int. Case 38 reads them in exactly this order, so the fields cannot
					// be reordered on one side only.
					if (style != null) {
						parcel.writeInt(1);
						style.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// The long and the int are written even when style is null, so their positions
					// depend only on the flag.
					parcel.writeLong(l);
					parcel.writeInt(i);
					remote.transact(38, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public void setPatternType(MsoPatternType msopatterntype)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (msopatterntype != null) {
						parcel.writeInt(1);
						msopatterntype.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// Code 39 carries one nullable MsoPatternType, read back by case 39.
					remote.transact(39, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public void setGradientWithPreset(MsoGradientStyle style, long l,
					MsoPresetGradientType presetGradientType)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (style != null) {
						parcel.writeInt(1);
						style.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					parcel.writeLong(l);
					// The second parcelable gets its own flag. For example,
					// setGradientWithPreset(s, 5, null) sends [token, 1, s fields, 5L, 0].
					if (null != presetGradientType) {
						parcel.writeInt(1);
						presetGradientType.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					remote.transact(40, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public void setPresetTexture(MsoPresetTexture msopresettexture)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (msopresettexture != null) {
						parcel.writeInt(1);
						msopresettexture.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// Code 41 carries one nullable MsoPresetTexture, read by case 41.
					remote.transact(41, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public void reset() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// reset sends only the token and expects only the no-exception marker back.
					remote.transact(42, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public void setGradient(MsoGradientStyle style, long l)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();

				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					if (style != null) {
						parcel.writeInt(1);
						style.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					// setGradient is setGradientWithIndex without the trailing int, so case 43
					// stops reading after the long.
					parcel.writeLong(l);
					remote.transact(43, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public void setDescription(String s) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();

				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// writeString accepts null, and case 44 then passes null to setDescription.
					parcel.writeString(s);
					remote.transact(44, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}

			@Override
			public void setName(String s) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel parcel1 = Parcel.obtain();

				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					// Code 45 carries the name string and is read back by case 45 with readString.
					parcel.writeString(s);
					remote.transact(45, parcel, parcel1, 0);
					parcel1.readException();
				} finally {
					parcel1.recycle();
					parcel.recycle();
				}
				return;
			}
		}

		/**
		 * Turns a raw binder into a FillFormat. When the binder is a local object registered under
		 * this descriptor, it is returned directly and calls skip marshalling; otherwise each call
		 * goes through a new Proxy.
		 */
		public static FillFormat asInterface(IBinder ibinder) {
			// A null binder gives a null FillFormat instead of a Proxy around null.
			if (ibinder == null) {
				return null;
			}
			IInterface iinterface = ibinder
					.queryLocalInterface("cn.norvavio.moffice.service.doc.FillFormat");
			// The instanceof check guards against a local interface registered under this name
			// that is not a FillFormat. In that case the code falls back to a Proxy.
			if (iinterface != null && (iinterface instanceof FillFormat)) {
				return (FillFormat) iinterface;
			} else {
				return new Proxy(ibinder);
			}
		}

		/**
		 * i is the transaction code chosen by the Proxy, parcel is the request, parcel1 is the
		 * reply, and j holds the call flags. Returning true tells Binder the code was handled.
		 */
		@Override
		public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
				throws RemoteException {
			// These locals are shared by several cases, which each assign them before use.
			long l;
			String s;
			switch (i) {
			default:
				// Codes not handled here go to Binder's own handling, which also covers system
				// transactions.
				return super.onTransact(i, parcel, parcel1, j);

			// INTERFACE_TRANSACTION: reply with the interface descriptor
			case 1598968902:
				parcel1.writeString("cn.norvavio.moffice.service.doc.FillFormat");
				return true;

			case 1: // '\001'
				// enforceInterface throws when the caller's token differs from this descriptor, so
				// no case reads arguments from a mismatched request.
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				Application2 application2 = getForeColor();
				// The no-exception marker must come before the payload, because the Proxy calls
				// readException before reading anything. If the implementation throws, this line
				// is not reached.
				parcel1.writeNoException();
				// A null result is sent as a null binder.
				parcel1.writeStrongBinder(application2 != null ? application2
						.asBinder() : null);
				return true;

			case 2: // '\002'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				ColorFormat colorformat1 = getBackColor();
				parcel1.writeNoException();
				parcel1.writeStrongBinder(colorformat1 != null ? colorformat1
						.asBinder() : null);
				return true;

			case 3: // '\003'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// A long result is written with writeLong so the Proxy's readLong lines up.
				l = getDuration();
				parcel1.writeNoException();
				parcel1.writeLong(l);
				return true;

			case 4: // '\004'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				IBinder iBinder = null;
				ColorFormat colorformat2 = getSecondaryColor();
				parcel1.writeNoException();
				// iBinder is always null here, so a missing secondary colour is sent as a null
				// binder, as in case 2.
				parcel1.writeStrongBinder(colorformat2 != null ? colorformat2
						.asBinder() : iBinder);
				return true;

			case 5: // '\005'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				int i1 = getBrightness();
				parcel1.writeNoException();
				parcel1.writeInt(i1);
				return true;

			case 6: // '\006'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// Reusing i for the argument does not affect dispatch, because the switch has
				// already chosen this case.
				i = parcel.readInt();
				setBrightness(i);
				parcel1.writeNoException();
				return true;

			case 7: // '\007'
				MsoGradientColorType msogradientcolortype = null;
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				msogradientcolortype = getGradientColorType();
				parcel1.writeNoException();
				if (msogradientcolortype != null) {
					parcel1.writeInt(1);
					// The flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which the Proxy does not use
					// when writing arguments. The leading int 1 is the presence flag the Proxy
					// checks.
					msogradientcolortype.writeToParcel(parcel1, 1);
				} else {
					// A null result is sent as a bare 0, and the Proxy then returns null without
					// calling CREATOR.
					parcel1.writeInt(0);
				}
				return true;

			case 8: // '\b'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// The contrast int is sent as-is. Any range rules belong to the implementation.
				i = getContrast();
				parcel1.writeNoException();
				parcel1.writeInt(i);
				return true;

			case 9: // '\t'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				IBinder iBinder1 = null;
				GradientStops gradientstop = getGradientStops();
				parcel1.writeNoException();
				// Gradient stops are returned as a binder, so the client keeps calling back into
				// this process through it.
				parcel1.writeStrongBinder(gradientstop != null ? gradientstop
						.asBinder() : iBinder1);
				return true;

			case 10: // '\n'
				MsoGradientStyle msogradientstyle = null;
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				msogradientstyle = getGradientStyle();
				parcel1.writeNoException();
				if (msogradientstyle != null) {
					parcel1.writeInt(1);
					// The reply layout is no-exception marker, flag, then style fields, mirroring
					// what getGradientStyle in the Proxy reads.
					msogradientstyle.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 11: // '\013'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// l1 is a separate local, but it has the same role as l in the other long getters.
				long l1 = getRotation();
				parcel1.writeNoException();
				parcel1.writeLong(l1);
				return true;

			case 12: // '\f'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				Variant variant = null;
				variant = getValue();
				parcel1.writeNoException();
				if (variant != null) {
					parcel1.writeInt(1);
					// A Variant goes through the same flag-then-writeToParcel path as the Mso
					// types.
					variant.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 13: // '\r'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoPatternType msopatterntype = null;
				msopatterntype = getPatternType();
				parcel1.writeNoException();
				if (msopatterntype != null) {
					parcel1.writeInt(1);
					// The reply for code 13 is no-exception marker, presence flag, then the
					// pattern fields.
					msopatterntype.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 14: // '\016'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				IBinder iBinder2 = null;
				PictureEffects pictureformat = getPictureFormat();
				parcel1.writeNoException();
				// A null picture format is sent as a null binder.
				parcel1.writeStrongBinder(pictureformat != null ? pictureformat
						.asBinder() : iBinder2);
				return true;

			case 15: // '\017'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoPresetGradientType msopresetgradienttype = null;
				msopresetgradienttype = getPresetGradientType();
				parcel1.writeNoException();
				if (msopresetgradienttype != null) {
					parcel1.writeInt(1);
					// Preset gradient results use the same return-value flag of 1 as the other
					// parcelable getters.
					msopresetgradienttype.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 16: // '\020'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoPresetTexture msopresettexture = null;
				msopresettexture = getPresetTexture();
				parcel1.writeNoException();
				if (msopresettexture != null) {
					parcel1.writeInt(1);
					// Code 16 replies with the preset texture behind the presence flag.
					msopresettexture.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 17: // '\021'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoTriState msotristate = null;
				// getFilled's result is framed with the presence flag, so null stays
				// distinguishable from a real MsoTriState.
				msotristate = getFilled();
				parcel1.writeNoException();
				if (msotristate != null) {
					parcel1.writeInt(1);
					msotristate.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 18: // '\022'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoTriState msotristate1 = null;
				// The flag written by Proxy.setFilled decides whether CREATOR reads any fields.
				// When it is 0, the implementation receives null.
				if (0 != parcel.readInt()) {
					msotristate1 = cn.norvavio.moffice.service.doc.MsoTriState.CREATOR
							.createFromParcel(parcel);
				}
				setFilled(msotristate1);
				parcel1.writeNoException();
				return true;

			case 19: // '\023'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoTextureAlignment msotexturealignment = null;
				// Code 19 replies with the texture alignment behind the presence flag.
				msotexturealignment = getTextureAlignment();
				parcel1.writeNoException();
				if (msotexturealignment != null) {
					parcel1.writeInt(1);
					msotexturealignment.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 20: // '\024'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoTextureAlignment msotexturealignment1 = null;
				// The same flag check as case 18, for the texture alignment argument.
				if (0 != parcel.readInt()) {
					msotexturealignment1 = cn.norvavio.moffice.service.doc.MsoTextureAlignment.CREATOR
							.createFromParcel(parcel);
				}

				setTextureAlignment(msotexturealignment1);
				parcel1.writeNoException();
				return true;

			case 21: // '\025'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// Code 21 returns the angle as a plain int with no presence flag.
				i = getAngle();
				parcel1.writeNoException();
				parcel1.writeInt(i);
				return true;

			case 22: // '\026'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// Code 22 reads one int after the token and passes it straight to setAngle.
				i = parcel.readInt();
				setAngle(i);
				parcel1.writeNoException();
				return true;

			case 23: // '\027'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// getName may return null, and writeString passes null through to the Proxy's
				// readString.
				s = getName();
				parcel1.writeNoException();
				parcel1.writeString(s);
				return true;

			case 24: // '\030'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				l = getLength();
				parcel1.writeNoException();
				parcel1.writeLong(l);
				return true;

			case 25: // '\031'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// One long is read after the token and passed unchanged to setLength.
				l = parcel.readLong();
				setLength(l);
				parcel1.writeNoException();
				return true;

			case 26: // '\032'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// Code 26 returns the width as a long, matching the Proxy's readLong.
				l = getWidth();
				parcel1.writeNoException();
				parcel1.writeLong(l);
				return true;

			case 27: // '\033'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// One long is read after the token and passed unchanged to setWidth.
				l = parcel.readLong();
				setWidth(l);
				parcel1.writeNoException();
				return true;

			case 28: // '\034'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoTriState msotristate2 = null;
				// Code 28 replies with the visibility state behind the presence flag.
				msotristate2 = getVisible();
				parcel1.writeNoException();
				if (msotristate2 != null) {
					parcel1.writeInt(1);
					msotristate2.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 29: // '\035'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoTriState msotristate3 = null;
				// A 0 flag makes setVisible receive null.
				if (0 != parcel.readInt()) {
					msotristate3 = cn.norvavio.moffice.service.doc.MsoTriState.CREATOR
							.createFromParcel(parcel);
				}

				setVisible(msotristate3);
				parcel1.writeNoException();
				return true;

			case 30: // '\036'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoTextureType msotexturetype = null;
				// Code 30 replies with the texture type behind the presence flag.
				msotexturetype = getTextureType();
				parcel1.writeNoException();
				if (msotexturetype != null) {
					parcel1.writeInt(1);
					msotexturetype.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 31: // '\037'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// Code 31 returns the transparency as a plain int.
				i = getTransparency();
				parcel1.writeNoException();
				parcel1.writeInt(i);
				return true;

			case 32: // ' '
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// Code 32 reads one int after the token and passes it to setTransparency.
				i = parcel.readInt();
				setTransparency(i);
				parcel1.writeNoException();
				return true;

			case 33: // '!'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// Code 33 returns the weight as a plain int.
				i = getWeight();
				parcel1.writeNoException();
				parcel1.writeInt(i);
				return true;

			case 34: // '"'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// Code 34 reads one int after the token and passes it to setWeight.
				i = parcel.readInt();
				setWeight(i);
				parcel1.writeNoException();
				return true;

			case 35: // '#'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoFillType msofilltype = null;
				// Code 35 replies with the fill type behind the presence flag.
				msofilltype = getFillType();
				parcel1.writeNoException();
				if (msofilltype != null) {
					parcel1.writeInt(1);
					msofilltype.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 36: // '$'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoTriState msotristate4 = null;
				// Code 36 replies with the shadow visibility behind the presence flag.
				msotristate4 = getShadowVisible();
				parcel1.writeNoException();
				if (msotristate4 != null) {
					parcel1.writeInt(1);
					msotristate4.writeToParcel(parcel1, 1);
				} else {
					parcel1.writeInt(0);
				}
				return true;

			case 37: // '%'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoTriState msotristate5 = null;
				// A 0 flag makes setShadowVisible receive null.
				if (0 != parcel.readInt()) {
					msotristate5 = cn.norvavio.moffice.service.doc.MsoTriState.CREATOR
							.createFromParcel(parcel);
				}

				setShadowVisible(msotristate5);
				parcel1.writeNoException();
				return true;

			case 38: // '&'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoGradientStyle msogradientstyle1 = null;
				// The style flag is read first. When it is 0, no style fields follow and the long
				// comes next.
				if (0 != parcel.readInt()) {
					msogradientstyle1 = cn.norvavio.moffice.service.doc.MsoGradientStyle.CREATOR
							.createFromParcel(parcel);
				}

				// The long and then the int are read in the order Proxy.setGradientWithIndex wrote
				// them. Swapping these two reads would misalign every later value.
				long l2 = parcel.readLong();
				int k = parcel.readInt();
				setGradientWithIndex(msogradientstyle1, l2, k);
				parcel1.writeNoException();
				return true;

			case 39: // '\''
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoPatternType msopatterntype1 = null;
				// Code 39 reads one flag and an optional MsoPatternType, then passes the result,
				// null included, to setPatternType.
				if (0 != parcel.readInt()) {
					msopatterntype1 = cn.norvavio.moffice.service.doc.MsoPatternType.CREATOR
							.createFromParcel(parcel);
				}

				setPatternType(msopatterntype1);
				parcel1.writeNoException();
				return true;

			case 40: // '('
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoGradientStyle msogradientstyle4 = null;
				if (0 != parcel.readInt()) {
					msogradientstyle4 = cn.norvavio.moffice.service.doc.MsoGradientStyle.CREATOR
							.createFromParcel(parcel);
				}

				// The long sits between the two flagged parcelables, so it is read only after the
				// first optional style has been consumed.
				long l4 = parcel.readLong();

				MsoPresetGradientType msopresetgradienttype2 = null;
				// The second presence flag is independent of the first, so either argument can
				// arrive as null.
				if (0 != parcel.readInt()) {
					msopresetgradienttype2 = cn.norvavio.moffice.service.doc.MsoPresetGradientType.CREATOR
							.createFromParcel(parcel);
				}

				setGradientWithPreset(msogradientstyle4, l4,
						msopresetgradienttype2);
				parcel1.writeNoException();
				return true;

			case 41: // ')'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoPresetTexture msopresettexture2 = null;
				// Code 41 reads one flag and an optional MsoPresetTexture, then passes the result
				// to setPresetTexture.
				if (0 != parcel.readInt()) {
					msopresettexture2 = cn.norvavio.moffice.service.doc.MsoPresetTexture.CREATOR
							.createFromParcel(parcel);
				}

				setPresetTexture(msopresettexture2);
				parcel1.writeNoException();
				return true;

			case 42: // '*'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// reset has no arguments, so nothing is read after the token check.
				reset();
				parcel1.writeNoException();
				return true;

			case 43: // '+'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");

				MsoGradientStyle msogradientstyle3 = null;
				if (0 != parcel.readInt()) {
					msogradientstyle3 = cn.norvavio.moffice.service.doc.MsoGradientStyle.CREATOR
							.createFromParcel(parcel);
				}

				// After the optional style, code 43 reads only the long, with no trailing int as
				// in case 38.
				long l3 = parcel.readLong();
				setGradient(msogradientstyle3, l3);
				parcel1.writeNoException();
				return true;

			case 44: // ','
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// readString returns null when the Proxy wrote a null description.
				s = parcel.readString();

				setDescription(s);
				parcel1.writeNoException();
				return true;

			case 45: // '-'
				parcel.enforceInterface("cn.norvavio.moffice.service.doc.FillFormat");
				// Code 45 reads the name string, which may be null, and passes it to setName.
				s = parcel.readString();

				setName(s);
				parcel1.writeNoException();
				return true;
			}
		}
	}
}
