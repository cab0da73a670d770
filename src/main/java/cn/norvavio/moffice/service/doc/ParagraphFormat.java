/*
 * Carries paragraph formatting calls across a Binder connection. A caller holding an IBinder gets
 * a ParagraphFormat from asInterface, and each Proxy method packs its argument into a Parcel,
 * sends it under a numbered transaction code and unpacks the reply. On the serving side,
 * onTransact in a ParagraphFormatStub subclass switches on that code, reads the same fields in the
 * same order, calls the matching abstract method and writes the result back. The two sides share
 * only the DESCRIPTOR token, the TRANSACTION_ code table and the per-type wire layouts, so a
 * change to one side's order of writes must be made on the other too. Object-valued settings
 * travel behind a 1/0 presence int, floats and ints go raw, and booleans go as ints.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParagraphFormat extends IInterface {

	/** Local-side IPC implementation stub class. */
	public static abstract class ParagraphFormatStub extends Binder implements
			ParagraphFormat {
		/**
		 * Interface token that every Proxy call writes first and that enforceInterface checks on
		 * the serving side; it is also the reply to INTERFACE_TRANSACTION, so both ends must use
		 * exactly this string.
		 */
		private static final String DESCRIPTOR = "cn.norvavio.moffice.service.doc.ParagraphFormat";

		/**
		 * Cast an IBinder object into an cn.norvavio.moffice.service.doc.ParagraphFormat
		 * interface, generating a proxy if needed.
		 */
		public static ParagraphFormat asInterface(IBinder obj) {
			// A null binder yields null rather than a Proxy, so callers must check the result
			// before use.
			if ((obj == null)) {
				return null;
			}
			// If the binder hands back a local object registered under DESCRIPTOR that implements
			// this interface, that object is returned as is, and calls on it run as plain method
			// calls with no Parcel copying.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ParagraphFormat))) {
				return ((ParagraphFormat) iin);
			}
			// Otherwise a new Proxy is made on every asInterface call, so two results for the same
			// binder need not be the same object.
			return new ParagraphFormat.ParagraphFormatStub.Proxy(obj);
		}
		/**
		 * Dispatches one incoming call. It returns true once a known code has been handled and its
		 * reply written. Each case reads arguments in exactly the order the matching Proxy method
		 * wrote them, because a Parcel carries no field names.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Lets a peer ask which interface this binder speaks; no token check is done because
			// the reply is only the descriptor.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_setAlignment: {
				// Checks the token the Proxy wrote with writeInterfaceToken; a mismatch throws
				// SecurityException before any argument is read or the implementation is called.
				data.enforceInterface(DESCRIPTOR);
				cn.norvavio.moffice.service.doc.Alignment _arg0;
				// Presence flag: 0 means the caller passed null, so setAlignment receives null;
				// any nonzero value means an Alignment follows and is rebuilt by its CREATOR.
				// Example: a null alignment arrives as the single int 0 and nothing more is read.
				if ((0 != data.readInt())) {
					_arg0 = cn.norvavio.moffice.service.doc.Alignment.CREATOR
							.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				// For a call from another process this runs on one of this process's Binder
				// threads, so it may overlap with other incoming calls.
				this.setAlignment(_arg0);
				// Writes the no-exception header that Proxy.readException consumes before any
				// result; for a void call the reply holds nothing else.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getAlignment: {
				data.enforceInterface(DESCRIPTOR);
				// The reply mirrors the argument layout: header, then a 1/0 presence int, then the
				// Alignment's own fields only when it is non-null.
				Alignment _result = this.getAlignment();
				reply.writeNoException();
				if ((_result != null)) {
					reply.writeInt(1);
					// PARCELABLE_WRITE_RETURN_VALUE marks this write as a return value, unlike the
					// 0 flags the Proxy passes when writing arguments.
					_result.writeToParcel(reply,
							android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_setLeftIndent: {
				data.enforceInterface(DESCRIPTOR);
				float _arg0;
				// Floats cross as raw 32-bit values with no checks here, so negative, infinite or
				// NaN indents reach setLeftIndent unchanged.
				_arg0 = data.readFloat();
				this.setLeftIndent(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getLeftIndent: {
				data.enforceInterface(DESCRIPTOR);
				float _result = this.getLeftIndent();
				reply.writeNoException();
				// A float getter's reply is just the header followed by one float, which the Proxy
				// reads back with readFloat.
				reply.writeFloat(_result);
				return true;
			}
			case TRANSACTION_setLineSpacingRule: {
				data.enforceInterface(DESCRIPTOR);
				cn.norvavio.moffice.service.doc.LineSpacingRule _arg0;
				if ((0 != data.readInt())) {
					_arg0 = cn.norvavio.moffice.service.doc.LineSpacingRule.CREATOR
							.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.setLineSpacingRule(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getLineSpacingRule: {
				data.enforceInterface(DESCRIPTOR);
				LineSpacingRule _result = this.getLineSpacingRule();
				reply.writeNoException();
				if ((_result != null)) {
					reply.writeInt(1);
					_result.writeToParcel(reply,
							android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_setRightIndent: {
				data.enforceInterface(DESCRIPTOR);
				float _arg0;
				_arg0 = data.readFloat();
				this.setRightIndent(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getRightIndent: {
				data.enforceInterface(DESCRIPTOR);
				float _result = this.getRightIndent();
				reply.writeNoException();
				reply.writeFloat(_result);
				return true;
			}
			case TRANSACTION_setSpaceBefore: {
				data.enforceInterface(DESCRIPTOR);
				float _arg0;
				_arg0 = data.readFloat();
				this.setSpaceBefore(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getSpaceBefore: {
				data.enforceInterface(DESCRIPTOR);
				float _result = this.getSpaceBefore();
				reply.writeNoException();
				reply.writeFloat(_result);
				return true;
			}
			case TRANSACTION_setSpaceAfter: {
				data.enforceInterface(DESCRIPTOR);
				float _arg0;
				_arg0 = data.readFloat();
				this.setSpaceAfter(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getSpaceAfter: {
				data.enforceInterface(DESCRIPTOR);
				float _result = this.getSpaceAfter();
				reply.writeNoException();
				reply.writeFloat(_result);
				return true;
			}
			case TRANSACTION_setLineSpacing: {
				data.enforceInterface(DESCRIPTOR);
				float _arg0;
				_arg0 = data.readFloat();
				this.setLineSpacing(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getLineSpacing: {
				data.enforceInterface(DESCRIPTOR);
				float _result = this.getLineSpacing();
				reply.writeNoException();
				reply.writeFloat(_result);
				return true;
			}
			case TRANSACTION_setKeepTogether: {
				data.enforceInterface(DESCRIPTOR);
				boolean _arg0;
				// Booleans arrive as ints, and any nonzero value, not only 1, counts as true.
				_arg0 = (0 != data.readInt());
				this.setKeepTogether(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getKeepTogether: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getKeepTogether();
				reply.writeNoException();
				// true is sent as 1 and false as 0, the same encoding the Proxy uses when it sends
				// setKeepTogether.
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_setFirstLineIndent: {
				data.enforceInterface(DESCRIPTOR);
				float _arg0;
				_arg0 = data.readFloat();
				this.setFirstLineIndent(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getFirstLineIndent: {
				data.enforceInterface(DESCRIPTOR);
				float _result = this.getFirstLineIndent();
				reply.writeNoException();
				reply.writeFloat(_result);
				return true;
			}
			case TRANSACTION_setPageBreakBefore: {
				data.enforceInterface(DESCRIPTOR);
				boolean _arg0;
				_arg0 = (0 != data.readInt());
				this.setPageBreakBefore(_arg0);
				reply.writeNoException();
				return true;
			}
			// Named isPageBreakBefore rather than get..., but its reply layout matches
			// getKeepTogether: header, then 1 or 0.
			case TRANSACTION_isPageBreakBefore: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isPageBreakBefore();
				reply.writeNoException();
				reply.writeInt(((_result) ? 1 : 0));
				return true;
			}
			case TRANSACTION_setOutlineLevel: {
				data.enforceInterface(DESCRIPTOR);
				cn.norvavio.moffice.service.doc.OutlineLevel _arg0;
				// OutlineLevel uses the same presence encoding as Alignment, so a lone 0 hands
				// null to setOutlineLevel.
				if ((0 != data.readInt())) {
					_arg0 = cn.norvavio.moffice.service.doc.OutlineLevel.CREATOR
							.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				this.setOutlineLevel(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getOutlineLevel: {
				data.enforceInterface(DESCRIPTOR);
				OutlineLevel _result = this.getOutlineLevel();
				reply.writeNoException();
				if ((_result != null)) {
					reply.writeInt(1);
					_result.writeToParcel(reply,
							android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			// The level is read as a raw int and passed on with no range check, so negative values
			// reach setIndentLevel unchanged.
			case TRANSACTION_setIndentLevel: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				this.setIndentLevel(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not matched above fall through to Binder's own onTransact, which decides the
			// return value and what, if anything, goes in the reply.
			return super.onTransact(code, data, reply, flags);
		}
		/**
		 * Calling-side implementation: holds the remote binder and turns each interface call into
		 * one blocking transact round trip.
		 */
		private static class Proxy implements ParagraphFormat {
			/**
			 * The Proxy's only state, set once in the constructor and shared by every method.
			 */
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			/**
			 * Returns the wrapped remote binder, so passing this Proxy on across Binder sends the
			 * same remote object rather than a new one.
			 */
			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void setAlignment(Alignment alignment)
					throws RemoteException {
				// Both Parcels come from a shared pool through obtain and go back in the finally
				// block, even when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// The token must come first because the stub's enforceInterface reads it
					// before anything else.
					data.writeInterfaceToken(DESCRIPTOR);
					// Same presence flag the stub reads: 1 followed by the Alignment's fields, or
					// a lone 0 for null.
					if ((alignment != null)) {
						data.writeInt(1);
						alignment.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// Flags 0 makes this a two-way call: the thread blocks until the other side
					// has run setAlignment and filled in reply.
					remote.transact(TRANSACTION_setAlignment, data, reply, 0);
					// Rethrows an exception recorded in the reply header by the other side; on
					// success it only consumes the header written by writeNoException.
					reply.readException();
				} finally {
					// Neither Parcel may be touched after it is recycled, which is why results are
					// read inside the try block.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public Alignment getAlignment() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				Alignment _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getAlignment, data, reply, 0);
					reply.readException();
					// A 0 marker yields null without reading further; otherwise the CREATOR
					// rebuilds an Alignment from the rest of reply.
					if ((0 != reply.readInt())) {
						_result = cn.norvavio.moffice.service.doc.Alignment.CREATOR
								.createFromParcel(reply);
					} else {
						_result = null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				// _result is assigned only inside try, so if anything there throws, the method
				// leaves with that exception and never reaches this return.
				return _result;
			}

			@Override
			public void setLeftIndent(float leftIndent) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Written right after the token, in the slot where the stub reads it with
					// readFloat.
					data.writeFloat(leftIndent);
					remote.transact(TRANSACTION_setLeftIndent, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public float getLeftIndent() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				float _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getLeftIndent, data, reply, 0);
					reply.readException();
					// Read only after readException, so a remote failure surfaces as an exception
					// instead of an unrelated float.
					_result = reply.readFloat();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setLineSpacingRule(LineSpacingRule lineSpacingRule)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if ((lineSpacingRule != null)) {
						data.writeInt(1);
						lineSpacingRule.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(TRANSACTION_setLineSpacingRule, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public LineSpacingRule getLineSpacingRule() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				LineSpacingRule _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getLineSpacingRule, data,
							reply, 0);
					reply.readException();
					if ((0 != reply.readInt())) {
						_result = cn.norvavio.moffice.service.doc.LineSpacingRule.CREATOR
								.createFromParcel(reply);
					} else {
						_result = null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setRightIndent(float rightIndent)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeFloat(rightIndent);
					remote.transact(TRANSACTION_setRightIndent, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public float getRightIndent() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				float _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getRightIndent, data, reply, 0);
					reply.readException();
					_result = reply.readFloat();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setSpaceBefore(float spaceBefore)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeFloat(spaceBefore);
					remote.transact(TRANSACTION_setSpaceBefore, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public float getSpaceBefore() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				float _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getSpaceBefore, data, reply, 0);
					reply.readException();
					_result = reply.readFloat();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setSpaceAfter(float spaceAfter) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeFloat(spaceAfter);
					remote.transact(TRANSACTION_setSpaceAfter, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public float getSpaceAfter() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				float _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getSpaceAfter, data, reply, 0);
					reply.readException();
					_result = reply.readFloat();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setLineSpacing(float lineSpacing)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeFloat(lineSpacing);
					remote.transact(TRANSACTION_setLineSpacing, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public float getLineSpacing() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				float _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getLineSpacing, data, reply, 0);
					reply.readException();
					_result = reply.readFloat();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setKeepTogether(boolean keepTogether)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Encodes the boolean as 1 or 0; the stub treats any nonzero int as true.
					data.writeInt(((keepTogether) ? (1) : (0)));
					remote.transact(TRANSACTION_setKeepTogether, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean getKeepTogether() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getKeepTogether, data, reply, 0);
					reply.readException();
					// Any nonzero int is taken as true, matching the stub's encoding of true as 1.
					_result = (0 != reply.readInt());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setFirstLineIndent(float firstLineIndent)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeFloat(firstLineIndent);
					remote.transact(TRANSACTION_setFirstLineIndent, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public float getFirstLineIndent() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				float _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getFirstLineIndent, data,
							reply, 0);
					reply.readException();
					_result = reply.readFloat();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setPageBreakBefore(boolean pageBreakBefore)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(((pageBreakBefore) ? (1) : (0)));
					remote.transact(TRANSACTION_setPageBreakBefore, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isPageBreakBefore() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_isPageBreakBefore, data, reply, 0);
					reply.readException();
					_result = (0 != reply.readInt());
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setOutlineLevel(OutlineLevel outlineLevel)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if ((outlineLevel != null)) {
						data.writeInt(1);
						outlineLevel.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(TRANSACTION_setOutlineLevel, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public OutlineLevel getOutlineLevel() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				OutlineLevel _result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getOutlineLevel, data, reply, 0);
					reply.readException();
					// Same null handling as getAlignment: a 0 marker returns null and reads
					// nothing more.
					if ((0 != reply.readInt())) {
						_result = cn.norvavio.moffice.service.doc.OutlineLevel.CREATOR
								.createFromParcel(reply);
					} else {
						_result = null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public void setIndentLevel(int level) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The level goes as a raw int in the slot where the stub reads it with
					// readInt.
					data.writeInt(level);
					remote.transact(TRANSACTION_setIndentLevel, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * Each code is FIRST_CALL_TRANSACTION plus a fixed offset, and stub and Proxy share this
		 * one table. Example: FIRST_CALL_TRANSACTION is 1, so setAlignment is code 1 and
		 * setIndentLevel, at offset 22, is code 23.
		 */
		static final int TRANSACTION_setAlignment = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getAlignment = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_setLeftIndent = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getLeftIndent = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_setLineSpacingRule = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_getLineSpacingRule = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_setRightIndent = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_getRightIndent = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_setSpaceBefore = (IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_getSpaceBefore = (IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_setSpaceAfter = (IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_getSpaceAfter = (IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_setLineSpacing = (IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int TRANSACTION_getLineSpacing = (IBinder.FIRST_CALL_TRANSACTION + 13);
		static final int TRANSACTION_setKeepTogether = (IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int TRANSACTION_getKeepTogether = (IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int TRANSACTION_setFirstLineIndent = (IBinder.FIRST_CALL_TRANSACTION + 16);
		static final int TRANSACTION_getFirstLineIndent = (IBinder.FIRST_CALL_TRANSACTION + 17);
		static final int TRANSACTION_setPageBreakBefore = (IBinder.FIRST_CALL_TRANSACTION + 18);
		static final int TRANSACTION_isPageBreakBefore = (IBinder.FIRST_CALL_TRANSACTION + 19);
		static final int TRANSACTION_setOutlineLevel = (IBinder.FIRST_CALL_TRANSACTION + 20);
		static final int TRANSACTION_getOutlineLevel = (IBinder.FIRST_CALL_TRANSACTION + 21);
		/**
		 * Offsets run from 0 to 22 with no gaps; inserting a method earlier in the table shifts
		 * every later code, so both ends must be built from the same table.
		 */
		static final int TRANSACTION_setIndentLevel = (IBinder.FIRST_CALL_TRANSACTION + 22);
	}

	/**
	 * The abstract methods below are what a ParagraphFormatStub subclass implements on the serving
	 * side and what Proxy forwards on the calling side; each declares RemoteException because a
	 * Proxy call can fail in transport.
	 */
	void setAlignment(Alignment alignment) throws RemoteException;

	Alignment getAlignment() throws RemoteException;

	void setLeftIndent(float leftIndent) throws RemoteException;

	float getLeftIndent() throws RemoteException;

	void setLineSpacingRule(LineSpacingRule lineSpacingRule)
			throws RemoteException;

	LineSpacingRule getLineSpacingRule() throws RemoteException;

	void setRightIndent(float rightIndent) throws RemoteException;

	float getRightIndent() throws RemoteException;

	void setSpaceBefore(float spaceBefore) throws RemoteException;

	float getSpaceBefore() throws RemoteException;

	void setSpaceAfter(float spaceAfter) throws RemoteException;

	float getSpaceAfter() throws RemoteException;

	void setLineSpacing(float lineSpacing) throws RemoteException;

	float getLineSpacing() throws RemoteException;

	void setKeepTogether(boolean keepTogether) throws RemoteException;

	boolean getKeepTogether() throws RemoteException;

	void setFirstLineIndent(float firstLineIndent) throws RemoteException;

	float getFirstLineIndent() throws RemoteException;

	void setPageBreakBefore(boolean pageBreakBefore) throws RemoteException;

	boolean isPageBreakBefore() throws RemoteException;

	void setOutlineLevel(OutlineLevel outlineLevel) throws RemoteException;

	OutlineLevel getOutlineLevel() throws RemoteException;

	/**
	 * Takes a plain int, and neither Proxy nor stub limits its range before it reaches the
	 * implementation.
	 */
	void setIndentLevel(int level) throws RemoteException;

}
