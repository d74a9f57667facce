/*
 * User-profile operations: list users, find one by id or username, list all usernames and emails,
 * and save, delete or disable a user by id.
 */
package fr.eni.enchere.bll;

import fr.eni.enchere.bo.UserProfil;

import java.util.List;

public interface UserService {

	List<UserProfil> listeUtilisateurs();

	UserProfil utilisateurById(int id);

	UserProfil utilisateurByName(String username);
	
	List<String> listPseudo();
	
	List<String> listEmail();
	
	void setUtilisateur(UserProfil utilisateur);
	
	void deleteUtilisateur(int id);
	
	void disableUtilisateur(int id);
}
