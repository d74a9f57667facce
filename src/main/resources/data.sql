INSERT INTO CATEGORIES (libelle) VALUES ('Informatique'), ('Ameublement'), ('Vêtement'), ('Sport & Loisirs');

INSERT INTO UTILISATEURS (pseudo, nom, prenom, email, rue, code_postal, ville, mot_de_passe, administrateur) VALUES
	('admin', 'Admin', 'Alice', 'admin@eni.fr', '1 rue de la Paix', '44000', 'Nantes', '$2a$10$h6FeOpIc0ujXCdfNERHV1ORz6Dflg1P7.eRMthhzQdRrYTYCA5zWi', TRUE),
	('jdupont', 'Dupont', 'Jean', 'jean.dupont@eni.fr', '10 rue Crebillon', '44000', 'Nantes', '$2a$10$h6FeOpIc0ujXCdfNERHV1ORz6Dflg1P7.eRMthhzQdRrYTYCA5zWi', FALSE),
	('mmartin', 'Martin', 'Marie', 'marie.martin@eni.fr', '5 rue Saint Malo', '35000', 'Rennes', '$2a$10$h6FeOpIc0ujXCdfNERHV1ORz6Dflg1P7.eRMthhzQdRrYTYCA5zWi', FALSE);

INSERT INTO ARTICLES_VENDUS (nom_article, description, date_debut_encheres, date_fin_encheres, prix_initial, prix_vente, no_utilisateur, no_categorie) VALUES
	('Velo de course', 'Velo de course en aluminium, taille 56', CURRENT_DATE - 2, CURRENT_DATE + 5, 100, 120, 3, 4),
	('Console de jeux', 'Console de salon avec deux manettes', CURRENT_DATE + 3, CURRENT_DATE + 10, 150, NULL, 2, 1),
	('Table en bois', 'Table de salle a manger en chene massif', CURRENT_DATE - 10, CURRENT_DATE - 1, 50, 90, 3, 2),
	('Lampe de bureau', 'Lampe de bureau articulee et ses ampoules', CURRENT_DATE - 1, CURRENT_DATE + 7, 20, NULL, 2, 2),
	('Veste en cuir', 'Veste en cuir marron, taille M, peu portee', CURRENT_DATE - 9, CURRENT_DATE - 2, 80, NULL, 2, 3);

INSERT INTO RETRAITS VALUES
	(1, '5 rue Saint Malo', '35000', 'Rennes'),
	(2, '10 rue Crebillon', '44000', 'Nantes'),
	(3, '5 rue Saint Malo', '35000', 'Rennes'),
	(4, '10 rue Crebillon', '44000', 'Nantes'),
	(5, '10 rue Crebillon', '44000', 'Nantes');

INSERT INTO ENCHERES VALUES
	(2, 1, CURRENT_TIMESTAMP, 120),
	(2, 3, CURRENT_TIMESTAMP - 2, 90),
	(1, 3, CURRENT_TIMESTAMP - 3, 80);
