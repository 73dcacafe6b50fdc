package net.norlanex.localresmanager;

public final class R {
	private R() {
	}

	public static final class raw {
		public static final int strings = 0x7f1001fc;

		private raw() {
		}
	}
}
