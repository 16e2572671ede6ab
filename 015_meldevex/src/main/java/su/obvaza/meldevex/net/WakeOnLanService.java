/*
 * Sends Wake-on-LAN magic packets to cash registers. It loads the registers for the given ids,
 * loads the MAC address facts for the same ids, and groups those facts by their node id. For each
 * register whose IP resolves, it sends one UDP packet per matching fact. Facts are matched by the
 * register's code, so a register gets packets only when its code equals a fact's node id.
 * Unresolvable IPs, malformed MACs and send errors are logged and skipped, and the remaining
 * registers are still processed.
 */
package su.obvaza.meldevex.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.dao.PuppetFactRepository;
import su.obvaza.meldevex.dao.domain.PuppetFact;

public class WakeOnLanService {

	private static final Logger log = LoggerFactory.getLogger(WakeOnLanService.class);

	private static final String MAC_ADDRESS_NAME = "macaddress";
	/**
	 * UDP port 9 is the conventional Wake-on-LAN destination port.
	 */
	private static final int PORT = 9;

	private final CashRepository cashRepository;
	private final PuppetFactRepository puppetFactRepository;

	public void sendPackage(List<String> cashIds) {
		List<Cash> cashes = cashRepository.findByIds(cashIds, ObjectConverterType.EXTENDED);
		// The grouping key is the fact's node id, which is later looked up with the register's
		// code.
		Map<String, List<PuppetFact>> factsByCashId = puppetFactRepository.findByNodeIdsAndNameLike(cashIds, MAC_ADDRESS_NAME)
				.stream().collect(Collectors.groupingBy(f -> f.getPk().getNodeId()));

		// Registers may be processed concurrently. The map is only read here, and each packet uses
		// its own socket.
		cashes.parallelStream().forEach(cash -> getInetAddress(cash.getIp()).ifPresent(address -> {
			// A null result means no MAC facts exist for this register, so nothing is sent.
			List<PuppetFact> puppetFacts = factsByCashId.get(cash.getCode());
			if (puppetFacts != null) {
				puppetFacts.forEach(fact -> {
					String macAddress = fact.getFactValueString();
					sendMagicPacket(macAddress, address);
				});
			}
		}));

	}

	private static Optional<InetAddress> getInetAddress(String ip) {
		try {
			// A literal IP is parsed without a lookup, while a host name may need name resolution.
			return Optional.ofNullable(InetAddress.getByName(ip));
		} catch (UnknownHostException ex) {
			log.error("Can`t create inet address with ip {}. {}", ip, ex.getMessage(), ex);
			return Optional.empty();
		}
	}

	private void sendMagicPacket(String macAddress, InetAddress address) {
		getMacBytes(macAddress)
				.ifPresent(macBytes -> {
					// magic packet: 6 bytes of 0xff followed by 16 repetitions of the MAC address
					byte[] magicPacket = new byte[102];
					// The packet is 6 + 16 × 6 = 102 bytes. The loop starts copies at 6, 12, and
					// so on up to 96, which gives 16 copies, with the last filling bytes 96 to
					// 101.
					Arrays.fill(magicPacket, 0, 6, (byte) 0xff);
					for (int i = 6; i < magicPacket.length; i += 6) {
						System.arraycopy(macBytes, 0, magicPacket, i, 6);
					}
					// Try-with-resources closes the socket after each send, even when the send
					// fails.
					try (DatagramSocket socket = new DatagramSocket()) {
						socket.send(new DatagramPacket(magicPacket, magicPacket.length, address, PORT));
						log.trace("Send magic packet to ip {}, mac {} ", address.getHostAddress(), macAddress);
					} catch (IOException ex) {
						log.error("Can`t send magic package {}", ex.getMessage());
					}
				});

	}

	private static Optional<byte[]> getMacBytes(String macAddress) {
		// Splitting on either ':' or '-' turns "00-1A-2B-3C-4D-5E" into six parts. A mix of both
		// separators is accepted too.
		String[] hex = macAddress.split("[:-]");

		if (hex.length != 6) {
			log.error("Incorrect mac address {}", macAddress);
			return Optional.empty();
		}
		try {
			byte[] macBytes = new byte[6];
			for (int i = 0; i < 6; i++) {
				// Each part is parsed as hexadecimal, so "5E" becomes 94. An empty or non-hex part
				// throws NumberFormatException, and the method returns empty.
				macBytes[i] = (byte) Integer.parseInt(hex[i], 16);
			}
			return Optional.of(macBytes);
		} catch (NumberFormatException e) {
			log.error("Incorrect format mac address {}", macAddress);
			return Optional.empty();
		}

	}

	public WakeOnLanService(CashRepository cashRepository, PuppetFactRepository puppetFactRepository) {
		this.cashRepository = cashRepository;
		this.puppetFactRepository = puppetFactRepository;
	}
}
