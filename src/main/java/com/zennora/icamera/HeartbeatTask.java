package com.zennora.icamera;

/**
 * While not stopped, sends a heartbeat every 500 ms and refreshes the clock frames. After stop it
 * sends the close heartbeat and closes the socket.
 */
class HeartbeatTask implements Runnable
{
  final NavigationSocket owner;
  
  HeartbeatTask(NavigationSocket navigationSocket)
  {
    this.owner = navigationSocket;
  }
  
  public void run()
  {
	    byte[] heartbeat = new byte[] { (byte) 0xA5, (byte) 0x11, (byte) 0x01,(byte) 0x01, (byte) 0xB8};
	    // Overwrites the literal last byte with the computed checksum.
	    heartbeat[4] = owner.checksum(heartbeat);
	    byte[] heartbeat_close = new byte[] { (byte) 0xA5, (byte) 0x11, (byte) 0x01, (byte) 0x00, (byte) 0xB7 };
	    heartbeat_close[4] = owner.checksum(heartbeat_close);
	    
    	while (!owner.stopped)
    	{
            if (owner.socket != null && !owner.socket.isClosed())
            {
                  owner.sendData(heartbeat);
                  owner.updateDateCommands();
            }
      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    
    // Sent three times, since UDP gives no delivery confirmation.
    for (int i = 0; i < 3; i++) {
        owner.sendData(heartbeat_close);
      }
    owner.socket.close();
  }
}
